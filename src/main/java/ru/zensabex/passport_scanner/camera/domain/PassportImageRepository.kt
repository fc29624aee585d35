/*
 * Defines storage for passport photos: the current file set, bitmaps written out as images, and
 * scan results keyed by the selected file. The clear method drops the stored state.
 */
package ru.zensabex.passport_scanner.camera.domain

import android.graphics.Bitmap
import android.net.Uri

import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.image.resizer.ResizerException
import ru.zensabex.passport_scanner.camera.ScanResult

interface PassportImageRepository {
    fun getActualPhotos(): PassportFiles?

    fun saveActualPhotos(files: PassportFiles)

    @Throws(ResizerException::class)
    suspend fun saveImage(bitmap: Bitmap): Uri?

    fun saveScanResult(file: FileSelected, scanResult: ScanResult)

    fun getScanResult(file: FileSelected): ScanResult?

    fun clear()
}
