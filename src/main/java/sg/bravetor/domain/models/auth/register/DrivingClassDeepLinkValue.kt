/*
 * Wraps one string value, which defaults to empty when not supplied.
 */
package sg.bravetor.domain.models.auth.register

data class DrivingClassDeepLinkValue(
    val value:String=""
)
