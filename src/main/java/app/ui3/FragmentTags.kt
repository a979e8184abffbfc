package app.ui3

import java.net.URLDecoder

/** Fragment-manager tags of the dialogs the screens show. */
object FragmentTags {
    const val successDialog = "successDialog"
    const val errorDialog = "errorDialog"

    // area: deeplinks (the tag of app.util's copy, and decode for the MyInfo deep link's message)
    const val messageDialog = "MessageDialog"

    /** The URL-encoded text of a deep link's query value, decoded (UTF-8). */
    fun decode(value: String): String = URLDecoder.decode(value, "UTF-8")
}
