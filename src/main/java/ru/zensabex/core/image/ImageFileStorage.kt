/*
 * Abstraction over where picked or captured images are stored as files, with lookup by name or
 * Uri.
 */
package ru.zensabex.core.image

import android.net.Uri
import java.io.File
import java.io.IOException

interface ImageFileStorage {
    @Throws(IOException::class)
    suspend fun copyFileFromGalleryToCache(uri: Uri,): File
    fun createImageFile(): File
    fun getFile(fileName: String): File
    fun getFile(uri: Uri): File
}
