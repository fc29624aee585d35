/*
 * Copies images into a "doc_images" folder under the app's files directory, each under a random
 * UUID name, and returns a content URI for the copy. A URI source is streamed across with its
 * extension kept. A bitmap is PNG-compressed on the IO dispatcher and then handed to the resizer.
 * The folder is created in init so that getFile can create files in it.
 */
package ru.zensabex.passport_scanner.camera.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zensabex.core.image.resizer.BitmapResizer
import ru.zensabex.core.utils.toContentUri
import ru.zensabex.core.utils.takeNotBlank

class DocumentFileDriver(
    private val context: Context,
    private val resizer: BitmapResizer
) {

    private val basePath = context.filesDir.path + "/doc_images"

    init {
        val folder = File(basePath)

        if (folder.exists().not()) {
            // mkdir creates only this one level, under filesDir.
            folder.mkdir()
        }
    }

    /**
     * Works through the content resolver, so it expects a content URI such as the ones save
     * returns.
     */
    fun delete(uri: Uri) {
        context.contentResolver.delete(uri, null, null)
    }

    @Throws(IOException::class)
    fun save(uri: Uri): Uri {
        return context.contentResolver.openInputStream(uri).use { stream ->
            checkNotNull(stream)
            val file = getFile(getExt(uri))

            FileOutputStream(file).use { fileStream ->
                var count: Int
                val byteBuffer = ByteArray(1024)

                while (true) {
                    count = stream.read(byteBuffer)
                    when {
                        count > 0 -> {
                            fileStream.write(byteBuffer, 0, count)
                            continue
                        }
                        else -> break
                    }
                }
            }

            file.toContentUri(context)
        }
    }

    suspend fun save(bitmap: Bitmap): Uri = withContext(Dispatchers.IO) {
        val file = getFile()

        file.outputStream().use { output ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        }
        // The resizer runs only after use has closed the output stream, so it sees the complete
        // PNG.
        resizer.resizeIfNeeded(file)

        file.toContentUri(context)
    }

    private fun getFile(extension: String? = null): File {
        return File(generateFileName(extension)).also { file ->
            if (file.exists()) {
                file.delete()
            }

            file.createNewFile()
        }
    }

    private fun generateFileName(extension: String? = null): String {
        // An extension of "jpg" gives basePath/<uuid>.jpg. A null or blank extension gives .png.
        return "$basePath/${UUID.randomUUID()}.${extension.takeNotBlank() ?: "png"}"
    }

    private fun getExt(uri: Uri): String? {
        // Yields an empty string for URIs with no extension, which then falls back to png.
        return MimeTypeMap.getFileExtensionFromUrl(uri.toString())
    }
}
