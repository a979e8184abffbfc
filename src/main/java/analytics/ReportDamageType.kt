package analytics

/**
 * The kind of damage report that was submitted.
 */
enum class ReportDamageType {
    DRIVE,
    CLEANLINESS,
    EXTERIOR
}
