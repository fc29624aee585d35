/*
 * Streams the content behind a content Uri as an OkHttp request body, reading it through the
 * ContentResolver in 2048-byte chunks. It reports progress, completion or IO failure to an
 * optional UploadCallback. The media type comes from the resolver, with application/octet-stream
 * as the fallback, and the length comes from a size helper that writeTo reuses as the denominator
 * for percentages.
 */
package ru.zensabex.core.request

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import ru.zensabex.core.utils.getFileName
import ru.zensabex.core.utils.getFileSize

class UriRequest(
        private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val listener: UploadCallback? = null
) : RequestBody() {

    override fun contentType(): MediaType? {
        return contentResolver.getType(uri)?.toMediaTypeOrNull()
                ?: "application/octet-stream".toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return uri.getFileSize(contentResolver)
    }

    override fun writeTo(sink: BufferedSink) {
        val totalSize = contentLength()
        var currentSize: Long = 0

        val buffer = ByteArray(2048)

        var `in`: InputStream? = contentResolver.openInputStream(uri)
        try {
            var sizeRead: Int
            while (true) {
                sizeRead = `in`!!.read(buffer)
                if(sizeRead == -1)
                    break

                currentSize += sizeRead.toLong()
                sink.write(buffer, 0, sizeRead)

                // Cumulative bytes over the total, e.g. 3072 of 8192 bytes gives 37.
                listener?.onProgressUpdate(((currentSize / totalSize.toFloat()) * 100).toInt())
            }

            listener?.onFinish()
        } catch (e: IOException) {
            e.printStackTrace()

            listener?.onError(e)
            // Rethrown after notifying the listener, so OkHttp also sees the failure.
            throw e
        } finally {
            if (`in` != null) {
                try {
                    `in`.close()
                } catch (ioe: IOException) {
                    ioe.printStackTrace()
                }
            }
        }
    }

    /**
     * Empty string when the resolver yields no name.
     */
    fun getName() = uri.getFileName(contentResolver) ?: ""
}
