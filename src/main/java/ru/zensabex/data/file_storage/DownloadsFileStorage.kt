/*
 * Saves downloaded documents and generated bitmaps as files in a named folder inside the app's
 * private files directory, and returns them as content URIs. Building an instance first deletes
 * files older than daysToKeep days and then creates the folder. Downloads are either copied in one
 * okio pass or streamed by saveFileWithProgress, which emits Progress and then Loaded or Error
 * into a Flow. A URI passed in is reduced to its last path segment, so saves, lookups and deletes
 * address files by name only.
 */
package ru.zensabex.data.file_storage

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

import okhttp3.ResponseBody

import okio.Source
import okio.buffer
import okio.sink

import org.joda.time.LocalDate

import retrofit2.Response

import ru.zensabex.core.Clock
import ru.zensabex.core.utils.toContentUri

class DownloadsFileStorage(
    private val context: Context,
    private val pathFolder: String,
    private val daysToKeep: Int,
    private val clock: Clock
): FileStorage {

    /**
     * When the folder does not exist yet, listFiles returns null and the cleanup does nothing.
     */
    init {
        deleteAllOldFiles()
        createFolderIfNotExists()
    }

    override suspend fun saveFile(
        response: Response<ResponseBody>,
        documentName: String
    ): Uri {
        // The non-null assertion throws NullPointerException for a response without a body.
        return saveFile(
            response.body()!!.source(),
            documentName
        )
    }

    override suspend fun saveFile(
        response: okhttp3.Response,
        uri: Uri
    ): Uri {
        return saveFile(
            response.body!!.source(),
            uri.getFileNameFromUri()
        )
    }

    override fun getFile(documentName: String): Uri? {
        val localFile = getLocalFile(documentName)

        // A missing file gives null instead of a URI.
        if (!localFile.exists()) {
            return null
        }

        return getLocalUri(localFile)
    }

    override fun getFile(uri: Uri): Uri? {
        return getFile(uri.getFileNameFromUri())
    }

    override fun deleteFile(name: String) {
        getLocalFile(name).delete()
    }

    override suspend fun saveBitmapToCache(bitmap: Bitmap): Uri {
        // createLocalFile replaces any existing file with the same name.
        val file = createLocalFile("qr_${clock.nowDateTime()}")
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        return getLocalUri(file)
    }

    override suspend fun saveBitmapToGallery(bitmap: Bitmap): Uri? {
        // On API 29 and above the image goes through a MediaStore insert with a pending flag.
        // Older versions use insertImage.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            saveToGallery(context, bitmap)
        else
            legacySaveToGallery(context, bitmap)
    }

    private fun saveToGallery(context: Context, bitmap: Bitmap): Uri? {
        val imageName = "qr_${clock.nowDateTime()}"
        val path = Environment.DIRECTORY_PICTURES
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, path)
        // While IS_PENDING is 1, the entry stays hidden from other apps. It is reset to 0 once the
        // bytes are written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        val resolver = context.contentResolver
        val contentUri =
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // A null row URI from insert is turned into an exception, so the update below always has a
        // target.
        val uri: Uri = resolver.insert(contentUri, values)
            ?: throw RuntimeException("MediaStore failed for some reason")
        resolver.openOutputStream(uri)?.use { stream ->
            val sink = stream.sink()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            sink.close()
        }
        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
        return uri
    }

    private fun legacySaveToGallery(context: Context, bitmap: Bitmap): Uri {
        val imageName = "qr_${clock.nowDateTime()}"
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // insertImage writes the bitmap itself and returns the new entry's URI as a string.
        val path: String = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, imageName, null)
        return Uri.parse(path)
    }

    private fun saveFile(
        source: Source,
        fileName: String
    ): Uri {
        val file = createLocalFile(fileName)
        val allContentBuffer = file.sink().buffer()
        // writeAll copies until the source is exhausted, and use closes the file sink even when
        // the copy throws.
        allContentBuffer.use { it.writeAll(source) }

        return getLocalUri(file)
    }

    private fun deleteAllOldFiles() {
        getFilesDir().listFiles()?.forEach {
            val fileDate = LocalDate.fromDateFields(Date(it.lastModified()))
            // Example: with daysToKeep 7, a file modified on the 1st gives the 8th. It is deleted
            // from the 9th on and kept on the 8th itself.
            if (fileDate.plusDays(daysToKeep).isBefore(clock.nowLocalDate())) {
                it.delete()
            }
        }
    }

    private fun createFolderIfNotExists() {
        with(getFilesDir()) {
            if (!exists()) {
                mkdir()
            }
        }
    }

    private fun getFilesDir(): File {
        return File("${context.filesDir.path}/$pathFolder/")
    }

    private fun getLocalFile(fileName: String): File {
        return File("${context.filesDir.path}/$pathFolder/$fileName")
    }

    private fun createLocalFile(fileName: String): File {
        return File("${context.filesDir.path}/$pathFolder/$fileName").apply {
            if (exists()) {
                // Deleting first means the new content starts from an empty file rather than
                // overwriting an older, longer one.
                delete()
            }
            createNewFile()
        }
    }

    private fun getLocalUri(file: File): Uri {
        return file.toContentUri(context)
    }

    private fun Uri.getFileNameFromUri(): String {
        return toString().split("/").last()
    }

    override suspend fun saveFileWithProgress(
        response: okhttp3.Response,
        documentName: String
    ): Flow<FileProgress> = flow {
        // Nothing is read from the body until the returned Flow is collected.
        writeResponseBodyToDisk(
            response.body!!,
            documentName,
            this
        )
    }

    private suspend fun writeResponseBodyToDisk(
        body: ResponseBody,
        fileName: String,
        flowCollector: FlowCollector<FileProgress>
    ) {
        // The outer catch covers a failure in createLocalFile. In that case Error is emitted and
        // there is no file to delete.
        try {
            val file = createLocalFile(fileName)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                try {
                    // The body is copied in 8192-byte chunks, with one Progress emission per
                    // chunk.
                    val fileReader = ByteArray(8192)
                    val fileSize = body.contentLength()
                    var fileSizeDownloaded: Long = 0
                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(file)
                    while (true) {
                        val read: Int = inputStream.read(fileReader)
                        if (read == -1) {
                            break
                        }
                        outputStream.write(fileReader, 0, read)
                        fileSizeDownloaded += read.toLong()
                        // A non-positive contentLength means the size is unknown. Then no Progress
                        // is emitted, only Loaded at the end. Example: 2500 of 10000 bytes gives
                        // 2500*100/10000 = 25.
                        if (fileSize > 0) {
                            flowCollector.emit(
                                FileProgress.Progress(
                                    (fileSizeDownloaded * 100 / fileSize).toInt()
                                )
                            )
                        }
                    }
                    outputStream.flush()
                    flowCollector.emit(FileProgress.Loaded(file.toContentUri(context)))
                } catch (e: IOException) {
                    // A partially written file is removed before Error is emitted, so getFile will
                    // not return a truncated document.
                    file.delete()
                    flowCollector.emit(FileProgress.Error(e))
                }
            } finally {
                // The streams are closed even after Error has been emitted.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            flowCollector.emit(FileProgress.Error(e))
        }
    }
}
