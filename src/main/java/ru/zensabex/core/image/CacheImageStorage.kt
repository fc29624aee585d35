/*
 * Keeps picked and captured images as JPG-named files in the app cache directory, naming each new
 * file by the clock's current seconds. A copy either streams a content Uri through the
 * ContentResolver or copies a plain file path, and every failure is logged and then rethrown.
 */
package ru.zensabex.core.image

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.IOException
import ru.zensabex.core.Clock
import ru.zensabex.core.utils.copyFile

class CacheImageStorage(
    private val context: Context,
    private val clock: Clock
) : ImageFileStorage {

    @Throws(IOException::class)
    override suspend fun copyFileFromGalleryToCache(
        uri: Uri,
    ): File {
        return try {
            val outputFile = createImageFile()
            // Content Uris are read as a stream; any other scheme is treated as a filesystem path.
            if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                val input = context.contentResolver.openInputStream(uri) ?: error("empty file")
                input.use { from ->
                    outputFile.outputStream().use { to -> from.copyTo(to) }
                }
            } else {
                // A null here, including a path inside the app data directory, becomes an
                // IllegalStateException through error().
                val inputFile = uri.toFile(context) ?: error("empty file")
                copyFile(from = inputFile, to = outputFile)
            }
            outputFile
        } catch (e: Exception) {
            Log.e("CacheImageStorage", "copyFileFromGalleryToCache", e)
            throw e
        }
    }

    // Создаем файл в кэше, в который будет перенесено изображение из галереи или фото с камеры.
    @Throws(SecurityException::class, IOException::class)
    override fun createImageFile(): File {
        val jpgFile = generateJpgFile()
        val file = File(context.cacheDir, jpgFile)
        file.createNewFile()
        return file
    }

    override fun getFile(fileName: String): File {
        return File(context.cacheDir, fileName)
    }

    override fun getFile(uri: Uri): File {
        // Only the last path segment is kept, so the file is looked up directly in the cache dir;
        // a Uri with no segments makes last() throw.
        val fileName = uri.pathSegments.last()
        return getFile(fileName)
    }

    // Путь к файлу по Uri; файлы из внутреннего каталога приложения не принимаются
    private fun Uri.toFile(context: Context): File? {
        // Canonical paths resolve '..' and symlinks before the startsWith check against dataDir.
        val file = path?.let(::File)?.canonicalFile ?: return null
        val dataDir = File(context.applicationInfo.dataDir).canonicalFile
        return file.takeUnless { it.startsWith(dataDir) }
    }

    private fun generateJpgFile() = "cache_${clock.nowSeconds()}.jpg"
}
