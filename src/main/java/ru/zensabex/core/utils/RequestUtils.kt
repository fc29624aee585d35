/*
 * Builds multipart form-data parts for uploads from a File or a content Uri. Both paths replace
 * spaces in the file name with underscores before transliterating it. The Uri path wraps the Uri
 * in a UriRequest over the content resolver, which supplies both the body and the name.
 */
package ru.zensabex.core.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.zensabex.core.request.UriRequest

@Deprecated("use  Uri.createBodyPart")
fun File.createBodyPart(paramName: String): MultipartBody.Part {
    val body = asRequestBody(getMimeType())
    return MultipartBody.Part.createFormData(paramName, name.replace(' ', '_').transliterate(), body)
}

fun File.getMimeType(): MediaType? {
    // Gives null when the extension is unknown to MimeTypeMap or the type string fails to parse.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.let {
        it.toMediaTypeOrNull()
    }
}

fun Uri.createBodyPart(context: Context, paramName: String = "documents"): MultipartBody.Part {
    val request = UriRequest(context.contentResolver, this)
    return MultipartBody.Part.createFormData(
        name = paramName,
        filename = request.getName().replace(' ', '_').transliterate(),
        body = request
    )
}
