package reportissue

/** Which list a tab of the report-issue hub shows. */
enum class IssueType { DRIVE_ISSUE, CLEANLINESS_ISSUE, EXTERIOR_ISSUE }
