package app.common

import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/** File helpers of the upload code. */
object FileUtils {
    /** The MIME type its extension gives the file, or "" when the extension is unknown. */
    fun getMimeType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()).orEmpty()

    // area: privacy
    /** Writes the body's bytes to the file at [filePath] (replacing it); false when writing fails. */
    suspend fun copyToFile(body: ResponseBody, filePath: String): Boolean = withContext(Dispatchers.IO) {
        try {
            body.byteStream().use { input -> File(filePath).outputStream().use { input.copyTo(it) } }
            true
        } catch (e: IOException) {
            false
        }
    }

    /** The local file path a file:// (or scheme-less) uri names; null for any other uri. */
    fun getFilePathFromUri(uri: Uri): String? =
        if (uri.scheme == null || uri.scheme == "file") uri.path else null
}
