package app.common

import android.webkit.MimeTypeMap
import java.io.File

/** File helpers of the upload code. */
object FileUtils {
    /** The MIME type its extension gives the file, or "" when the extension is unknown. */
    fun getMimeType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()).orEmpty()
}
