/*
 * Stores passport photos through a document driver, records every saved image URI in a registry,
 * and keeps the current selection of up to three photos in preferences. Scan results are
 * serialized to JSON and stored in preferences under a key built from each file's path.
 * Construction and clear delete every registered image that is not among the stored selections.
 * saveActualPhotos records the new selection, then deletes all other registered images together
 * with their scan results.
 */
package ru.zensabex.passport_scanner.camera.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import kotlinx.serialization.json.Json

import ru.zensabex.core.Clock
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.image.CacheImageStorage
import ru.zensabex.core.image.ImageFileStorage
import ru.zensabex.core.image.resizer.BitmapResizer
import ru.zensabex.core.image.resizer.ResizerException
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.string
import ru.zensabex.passport_scanner.camera.ScanResult
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository

/**
 * [PassportImageRepository] on file system
 */
class PassportImageRepositoryImpl(
    private val context: Context,
    private val json: Json,
    private val clock: Clock,
    private val pref: PreferencesHelper
) : PassportImageRepository {

    private val imageFileStorage: ImageFileStorage = CacheImageStorage(context, clock)
    private val imageRegistry = ImageRegistry(pref)
    private val resizer = BitmapResizer(imageFileStorage, 2)
    private val doc = DocumentFileDriver(context, resizer)
    private var file1 by pref.pref.string("doc_images_actual_file1")
    private var file2 by pref.pref.string("doc_images_actual_file2")
    private var file3 by pref.pref.string("doc_images_actual_file3")

    /**
     * Placed after the property initializers because clear needs imageRegistry and doc, which are
     * initialized in declaration order.
     */
    init {
        clear()
    }

    @Throws(ResizerException::class)
    override suspend fun saveImage(bitmap: Bitmap): Uri =
        doc.save(bitmap).also(imageRegistry::save)

    /**
     * Unset selections are skipped, so with nothing stored every registered image is deleted.
     */
    override fun clear() =
        exclusiveClear(
            listOfNotNull(file1, file2, file3).map(Uri::parse).toSet()
        )

    override fun getActualPhotos(): PassportFiles? {
        // Returns null unless the first two selections are set; the third is optional.
        val file1 = file1?.let(::FileSelected) ?: return null
        val file2 = file2?.let(::FileSelected) ?: return null
        val file3 = file3?.let(::FileSelected)
        return PassportFiles(file1, file2, file3)
    }

    override fun saveActualPhotos(files: PassportFiles) {
        val images = listOfNotNull(files.file1.uri, files.file2.uri, files.file3?.uri)
        this.file1 = files.file1.uriPath
        this.file2 = files.file2.uriPath
        this.file3 = files.file3?.uriPath
        exclusiveClear(images.toSet())
    }

    /**
     * Удалить все зарегистрированные файлы, кроме исключенных
     * @param exclusionFiles Файлы не для удаления.
     */
    private fun exclusiveClear(exclusionFiles: Set<Uri>) {
        val allFaceFiles = imageRegistry.get()
        // The registry is emptied and then refilled only with the kept URIs, so it ends up holding
        // just the exclusions.
        imageRegistry.clear()
        // Восстановление в регистре неудаленных файлов
        allFaceFiles.forEach { filePath ->
            val uri = Uri.parse(filePath)
            if (exclusionFiles.contains(uri)) {
                imageRegistry.save(uri)
            } else {
                // Drops the scan result that saveScanResult stored under the same key.
                pref.removeKey(FileSelected(filePath).getKey())
                doc.delete(uri)
            }
        }
    }

    override fun saveScanResult(file: FileSelected, scanResult: ScanResult) {
        val dto = ScanResultDto(scanResult)
        val jsonString = json.encodeToString(ScanResultDto.serializer(), dto)
        // The key is "data_" followed by the file's uriPath.
        pref.setString(file.getKey(), jsonString)
    }

    /**
     * A missing key, or any failure while decoding or converting, yields null.
     */
    override fun getScanResult(file: FileSelected): ScanResult? = runCatching {
        pref.getString(file.getKey())?.let { dataString ->
            json.decodeFromString(ScanResultDto.serializer(), dataString).convert()
        }
    }.getOrNull()

    /** Получить ключ распознавания для файла */
    private fun FileSelected.getKey(): String = "data_$uriPath"
}
