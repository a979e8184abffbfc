package splash

/** What the splash screen shows while it decides where the app goes. */
sealed class ScreenEvent {
    object Loading : ScreenEvent()
}
