/*
 * Sealed set of events for the settings screen, with Idle as its only case.
 */
package pushtoken.viewmodel

sealed class SettingsEvent {
    object Idle: SettingsEvent()
}
