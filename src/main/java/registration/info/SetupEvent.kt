/*
 * Closed event hierarchy whose only case is the stateless Idle singleton.
 */
package registration.info

sealed class SetupEvent {
    object Idle : SetupEvent()
}
