package app.ui3

/** Fragment-manager tags of the dialogs the screens show. */
object FragmentTags {
    const val successDialog = "successDialog"
    const val errorDialog = "errorDialog"
}
