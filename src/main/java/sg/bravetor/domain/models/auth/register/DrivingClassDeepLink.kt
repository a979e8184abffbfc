/*
 * Pairs a class value and an issue value; `class` is backticked because it is a Kotlin keyword.
 */
package sg.bravetor.domain.models.auth.register

data class DrivingClassDeepLink(
    val `class`: DrivingClassDeepLinkValue,
    val issue: DrivingClassDeepLinkValue
)
