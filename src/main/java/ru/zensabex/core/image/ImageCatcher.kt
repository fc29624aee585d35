/*
 * Starts camera, gallery and document-picker flows from a Fragment and reports each chosen image
 * or file to onFileSelected as a Uri string. init must run first so that the gallery launcher is
 * registered. Gallery results, from that launcher or from REQUEST_PHOTO_FROM_GALLERY, are copied
 * into the cache on the IO scope and reported as content Uris on the main thread. Camera results
 * are reported from the Uri stored in photoUri when the capture started, and file selections are
 * reported as picked, without copying. Camera and file results arrive only through
 * onActivityResult, which the host must forward; dispose cancels pending copies.
 */
package ru.zensabex.core.image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.utils.toContentUri

const val REQUEST_CAMERA_IMAGE = 1001
const val REQUEST_PHOTO_FROM_GALLERY = 1002
const val REQUEST_FILE_SELECTION = 1003

private const val SELECTABLE_TYPES =
    "image/jpeg,image/bmp,image/x-windows-bmp,image/x-ms-bmp,image/tiff,image/png,application/pdf"

class ImageCatcher(
    private val context: Context,
    private val imageStorage: ImageFileStorage = CacheImageStorage(
        context = context,
        clock = RealtimeClock(),
    ),
    private val onFileSelected: (FileSelected) -> Unit
) : CoroutineScope {

    /**
     * Read on every launch, so once dispose cancels job, new coroutines start already cancelled
     * and processUri reports nothing.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private val job = Job()
    private var singlePhotoPickerLauncher: ActivityResultLauncher<Void?>? = null

    /**
     * On API 33 (TIRAMISU) and above only CAMERA is requested; below it READ_EXTERNAL_STORAGE
     * comes first.
     */
    val permissions = listOfNotNull(
        Manifest.permission.READ_EXTERNAL_STORAGE.takeIf { Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU },
        Manifest.permission.CAMERA,
    ).toTypedArray()

    private var photoUri: Uri? = null

    fun init(fragment: Fragment) {
        setPhotoPickerLauncher(fragment)
    }

    private fun setPhotoPickerLauncher(fragment: Fragment) {
        singlePhotoPickerLauncher = fragment.registerForActivityResult(
            PickSinglePhotoContract(),
        ) { result ->
            if (result != null) {
                processUri(result)
            }
        }
    }

    /**
     * Failures such as the IOException or SecurityException from createImageFile are logged and
     * swallowed.
     */
    fun pickFromCamera(fragment: Fragment) = try {
        internalPickFromCamera(fragment)
    } catch (e: Throwable) {
        Log.e("ImageCatcher", "pickFromCamera", e)
    }

    fun pickFromGallery() {
        // Without a prior init call the launcher is null and nothing happens.
        if (singlePhotoPickerLauncher != null) {
            singlePhotoPickerLauncher?.launch(null)
        }
    }

    fun pickFromFiles(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, SELECTABLE_TYPES.split(",").toTypedArray())
        }
        fragment.startActivityForResult(intent, REQUEST_FILE_SELECTION)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results return here, before the request code is examined.
        if (resultCode != Activity.RESULT_OK) return
        internalOnActivityResult(requestCode, data)
    }

    private fun internalPickFromCamera(fragment: Fragment) {
        val context = fragment.context
        if (context == null) return
        val pickFromCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The camera app writes into this empty cache file through its content Uri; keeping the
        // Uri lets the later result be reported without reading data.
        photoUri = imageStorage
            .createImageFile()
            .toContentUri(context)

        pickFromCameraIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            photoUri,
        )
        fragment.startActivityForResult(pickFromCameraIntent, REQUEST_CAMERA_IMAGE)
    }

    private fun internalOnActivityResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CAMERA_IMAGE -> {
                photoUri?.let { uri ->
                    onFileSelected(FileSelected(uriPath = uri.toPath()))
                }
                // Cleared so that a later camera result cannot report a stale file.
                photoUri = null
            }

            REQUEST_PHOTO_FROM_GALLERY -> {
                data?.data?.let { uri ->
                    processUri(uri)
                }
            }

            REQUEST_FILE_SELECTION -> {
                data?.data?.let { uri ->
                    onFileSelected(FileSelected(uriPath = uri.toPath()))
                }
            }
        }
    }

    fun dispose() {
        job.cancel()
    }

    private fun processUri(uri: Uri) {
        launch {
            runCatching {
                imageStorage.copyFileFromGalleryToCache(uri)
            }.onSuccess { file ->
                withContext(Dispatchers.Main) {
                    val contentUri = file.toContentUri(context)
                    onFileSelected(FileSelected(uriPath = contentUri.toPath()))
                }
            }.onFailure { throwable ->
                Log.e("ImageCatcher", "onActivityResult", throwable)
            }
        }
    }

    private fun Uri.toPath() = toString()
}
