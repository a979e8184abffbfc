package bio.failure

/** What the main button of a face-verification failure screen does. */
enum class FailureAction {
    RETRY,
    HELP_ME_ENROLL,
    OPEN_SETTINGS,
    CANCEL,
}
