package app.ui2

/** A screen that takes back presses first; false hands the press on to its host. */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
