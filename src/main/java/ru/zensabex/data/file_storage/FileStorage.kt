/*
 * Declares a storage contract for several tasks: writing downloaded HTTP bodies to a given URI or
 * to a named document, saving bitmaps to the gallery or cache, and looking up or deleting stored
 * files.
 */
package ru.zensabex.data.file_storage

import android.graphics.Bitmap
import android.net.Uri
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import okhttp3.Response
import okhttp3.ResponseBody

interface FileStorage {
    suspend fun saveFile(response: Response, uri: Uri): Uri

    suspend fun saveFile(response: retrofit2.Response<ResponseBody>, documentName: String): Uri

    /**
     * Returns a Flow, so saving progress reaches the collector as emitted FileProgress values.
     */
    suspend fun saveFileWithProgress(response: Response, documentName: String): Flow<FileProgress>
    @Throws(IOException::class)
    suspend fun saveBitmapToGallery(bitmap: Bitmap): Uri?
    @Throws(FileNotFoundException::class)
    suspend fun saveBitmapToCache(bitmap: Bitmap): Uri
    fun getFile(uri: Uri): Uri?
    fun getFile(documentName: String): Uri?
    fun deleteFile(name: String)
}
