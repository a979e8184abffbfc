package contactus

/**
 * Events of the contact-us screen, handled in ContactUsFragment.dispatchEvent.
 */
sealed interface ContactUsEvent {
    object Idle : ContactUsEvent
    object Sending : ContactUsEvent
    object Sent : ContactUsEvent
    data class Error(val error: Throwable) : ContactUsEvent
}
