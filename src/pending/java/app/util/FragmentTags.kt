package app.util

/** Tags under which shared dialogs are added to a fragment manager. */
object FragmentTags {
    const val messageDialog = "MessageDialog"
}
