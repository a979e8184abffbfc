/*
 * Wraps a file as a named multipart form part, using the file's own name as the filename and its
 * detected MIME type when one is found.
 */
package storage.files

import app.common.FileUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

fun File.toMultipartPart(name: String): MultipartBody.Part {
    val mimeType = FileUtils.getMimeType(this)
    // A blank or unparsable MIME type leaves the request body with no content type.
    val mediaType = if (mimeType.isNotBlank()) mimeType.toMediaTypeOrNull() else null

    return MultipartBody.Part.createFormData(
        name,
        this.name,
        this.asRequestBody(mediaType)
    )
}
