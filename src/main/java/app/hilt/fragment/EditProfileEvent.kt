package app.hilt.fragment

/** What the edit-profile screen is told by ProfileViewModel after a save. */
sealed class EditProfileEvent {
    object Idle : EditProfileEvent()
    object Success : EditProfileEvent()
    data class Error(val error: Throwable) : EditProfileEvent()
}
