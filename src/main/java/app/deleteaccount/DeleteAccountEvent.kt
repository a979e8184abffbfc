package app.deleteaccount

/**
 * Events emitted by DeleteAccountViewModel and handled in DeleteConfirmationFragment.
 */

sealed class DeleteAccountEvent {

    /**
     * Emitted once account deletion has finished; the fragment opens the login screen.
     */
    object NavigateToLoginEvent : DeleteAccountEvent()
    /**
     * Initial state; the fragment ignores it.
     */
    object IdleEvent : DeleteAccountEvent()

}
