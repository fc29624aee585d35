/*
 * Shrinks an image file in place until it fits a per-photo share of a total byte budget, rejecting
 * files that are missing or below a minimum pixel size. Both public entry points end in the File
 * overload, which validates first and then runs resize. Each resize pass decodes the file at half
 * width and height, re-encodes it as JPEG at quality 90 and overwrites the same file. Passes
 * repeat until the file is within the limit or a decode fails, and the result is then checked
 * against the minimum dimensions again.
 */
package ru.zensabex.core.image.resizer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import ru.zensabex.core.image.ImageFileStorage

class BitmapResizer(
    private val fileStorage: ImageFileStorage,
    photosNumber: Int,
    maxSizeLimit: Long = 10 * 1024 * 1024L, // 10 MB
    private val minHeightLimit: Long = 600,
    private val minWidthLimit: Long = 600
) {

    //divide on number of photos
    private val limit = maxSizeLimit / photosNumber

    fun resizeIfNeeded(uri: Uri) {
        val file = fileStorage.getFile(uri)
        resizeIfNeeded(file)
    }

    fun resizeIfNeeded(file: File?) {
        when {
            file == null || file.exists().not() ->
                throw ResizerException(ResizeError.FILE_NOT_EXISTING)
            isFileInMinSizeRestrictions(file).not() ->
                throw ResizerException(ResizeError.FILE_TOO_SMALL)
            else -> resize(file)
        }
    }

    private fun resize(file: File) {
        var result = true
        // Stops when the file fits or a decode returns null, so an undecodable file leaves the
        // loop instead of spinning forever.
        while (needToResize(file) && result) {
            result = resizeImage(file)
        }
        // Halving can push an image that started large enough below 600x600, which is reported as
        // a separate error.
        if (isFileInMinSizeRestrictions(file).not())
            throw ResizerException(ResizeError.FILE_TOO_SMALL_AFTER_CONVERT)
    }

    private fun isFileInMinSizeRestrictions(file: File): Boolean {
        val options = BitmapFactory.Options()
        BitmapFactory.decodeFile(file.absolutePath, options)
        return options.outWidth >= minWidthLimit
                && options.outHeight >= minHeightLimit
    }

    private fun needToResize(file: File): Boolean {
        return file.length() > limit
    }

    private fun resizeImage(file: File): Boolean {
        val boundsOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, boundsOptions)

        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inSampleSize = 2
        }
        // The bitmap must be fully decoded here, because opening FileOutputStream on the same file
        // truncates it.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: return false
        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            bitmap.recycle()
        }
        return true
    }

}
