/*
 * Runs passport recognition on camera preview frames and gallery photos, and turns an accepted
 * recognition into a saved image and a success event. The constructor loads the engine through
 * scannerManager, then posts AfterStartEngine or closes the screen. Each frame or photo is
 * recognized, its accepted fields are flattened by getResultMap and parsed, and saveAndComplete
 * then converts the bytes to a bitmap, saves it and posts ShowSuccessResult. While saveJob is
 * non-null, new frames and gallery scans are ignored. size must be set before camera frames are
 * handled.
 */
package ru.zensabex.passport_scanner.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.net.Uri
import android.util.Log

import androidx.lifecycle.viewModelScope

import biz.garretec.smartid.swig.RecognitionResult
import biz.garretec.smartid.swig.StringField

import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.image.resizer.ResizerException
import ru.zensabex.passport_scanner.R
import ru.zensabex.passport_scanner.camera.analytics.PassportScanFlow
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository
import ru.zensabex.presentation.base.BaseViewModel

class PassportScannerViewModel(
    private val instantScan: Boolean,
    private val scannerManager: ScannerManager = KoinJavaComponent.get(ScannerManager::class.java),
    private val analytics: PassportScanFlow = KoinJavaComponent.get(PassportScanFlow::class.java),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val passportImageRepository: PassportImageRepository = KoinJavaComponent.get(PassportImageRepository::class.java)
) : BaseViewModel<CameraViewEvent>() {
    /**
     * Held by the IO coroutine while one frame is recognized; onPreviewFrame reads isLocked to
     * decide whether to drop a frame.
     */
    private val lock = ReentrantLock()
    private val jobHolder = JobHolder(viewModelScope)

    /**
     * Non-null from the start of an image save until the onCompleteUI callback clears it;
     * tryGetResult, scanFromGallery and saveAndComplete return early while it is set.
     */
    private var saveJob: Job? = null
    /**
     * Whole seconds counted by startTimer, reported to analytics on cancel and on success.
     */
    var timerCount: Long = 0

    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    init {
        initEngine()
        analytics.openScanScreen()
    }

    /**
     * Preview frame dimensions; the camera path reads it both to recognize and to decode NV21
     * bytes, and a null value raises IllegalStateException through error().
     */
    var size: Camera.Size? = null

    /**
     * Tears down in this order: engine, any pending save, then the timer.
     */
    fun stop() {
        scannerManager.destroy()
        saveJob?.cancel()
        stopTimer()

    }

    fun stopTimer() {
        jobHolder.cancel()
    }

    fun startTimer() {
        // Loops until jobHolder is cancelled; the increment comes before the first delay, so after
        // 3.5 seconds timerCount is 4.
        jobHolder.launch {
            while (true) {
                timerCount ++
                delay(1000)
            }
        }
    }

    fun onPreviewFrame(data: ByteArray?) {
        // Frames arriving while a previous one is still being recognized are dropped
        if (!lock.isLocked && data != null) {
            viewModelScope.launch(Dispatchers.IO) {
                lock.lock()
                tryGetResult(data)
                lock.unlock()
            }
        }
    }

    fun onBackClick() {
        analytics.scanCanceled(timerCount)
        post(CameraViewEvent.CloseWithEmptyResult)
    }

    /**
     * Failure is captured by runCatching rather than thrown; cancellation is neither logged nor
     * turned into a close event.
     */
    private fun initEngine() {
        launchIO(showProgress = true, block = {
            val initResult = runCatching {
                scannerManager.loadEngine()
            }

            viewModelScope.launch(Dispatchers.Main) {
                if (initResult.isSuccess) {
                    post(CameraViewEvent.AfterStartEngine)
                }
            }

            initResult.exceptionOrNull()?.also {
                if (it !is CancellationException) {
                    logError(it)

                    viewModelScope.launch(Dispatchers.Main) {
                        if (initResult.isFailure) {
                            post(CameraViewEvent.CloseWithEmptyResult)
                        }
                    }
                }
            }
        })
    }

    /**
     * Every non-null result posts ShowResultEvent, even with no matches; only a non-empty match
     * list goes on to parsing. Exceptions, including a null size, are only logged, so the next
     * frame simply tries again.
     */
    private fun tryGetResult(data: ByteArray) {
        if (saveJob != null) {
            return
        }

        try {
            val result = scannerManager.tryGetResultFromCamera(data, size ?: error("size is null"))

            if (result != null) {
                post(CameraViewEvent.ShowResultEvent(result))

                if (result.GetMatchResults().isNotEmpty()) {
                    analytics.openScanProgress()
                    parseWithSignScanner(getResultMap(result), data)
                }
            }
        } catch (e : Exception) {
            Log.e("error", "PassportScannerViewModel", e)
        }
    }

    /**
     * A null result and an empty match list both show the gallery parse error, while an exception
     * closes the screen with an empty result.
     */
    fun scanFromGallery(data: ByteArray) {
        if (saveJob != null) {
            return
        }

        launchIO(showProgress = true, block = {
            try {
                val result = scannerManager.tryGetResultFromPhoto(data)

                if (result != null) {
                    if (result.GetMatchResults().isNotEmpty()) {
                        parseWithSignGallery(getResultMap(result), data)
                    } else {
                        post(CameraViewEvent.ShowErrorParseFromGalleryMessage)
                    }
                } else {
                    post(CameraViewEvent.ShowErrorParseFromGalleryMessage)
                }
            } catch (e: Exception) {
                Log.e("error", "PassportScannerViewModel", e)
                post(CameraViewEvent.CloseWithEmptyResult)
            }
        })
    }

    /**
     * Without instantScan the nullable parse result goes straight to complete; with it a null
     * parse shows an error, and a non-null one skips complete, so success analytics fire only
     * after saving and only for a signed result.
     */
    private fun parseWithSignGallery(result: Map<String, String>, data: ByteArray) {
        if (!instantScan) {
            complete(parseWithNullableResult(result), data, true)
            return
        }

        val scanResult = parseWithNotNullableSign(result)

        if (scanResult == null) {
            post(CameraViewEvent.ShowErrorParseFromGalleryMessage)
            analytics.openScanUnsucces()
        } else {
            saveAndComplete(scanResult, data, true)
        }
    }

    /**
     * A null parse only reports the failure and returns, leaving saveJob unset so later frames
     * keep being tried.
     */
    private fun parseWithSignScanner(result: Map<String, String>, data: ByteArray) {
        val scanResult = if (instantScan) parseWithNotNullableSign(result) else parseNotNullableResult(result)
        if (scanResult == null) {
            analytics.openScanUnsucces()
            return
        }

        complete(scanResult, data, false)
    }

    /**
     * Builds a flat name-to-value map: the image field named signature, if accepted, is stored
     * with the placeholder "value" and the search stops there; accepted string fields keep their
     * UTF-8 value unless it is blank. For accepted fields a="x" and b=" " the string part yields
     * only a=x.
     */
    private fun getResultMap(result: RecognitionResult): Map<String, String>  {
        val recognitionMap = HashMap<String, String>()

        val imageFieldNameVector = result.GetImageFieldNames()
        for (i in 0 until imageFieldNameVector.size().toInt()) {
            val fieldName = imageFieldNameVector.get(i)
            val imageField = result.GetImageField(fieldName)

            if (imageField.GetName() == signature && imageField.IsAccepted()) {
                recognitionMap[imageField.GetName()] = "value"
                break
            }
        }

        val stringFieldNameVector = result.GetStringFieldNames()
        for (i in 0 until stringFieldNameVector.size().toInt()) {
            val fieldName = stringFieldNameVector.get(i)
            val stringField: StringField = result.GetStringField(fieldName)

            if (stringField.IsAccepted()) {
                val utf8Value = stringField.GetUtf8Value()
                if (!utf8Value.isNullOrBlank()) {
                    recognitionMap[stringField.GetName()] = utf8Value
                }
            }
        }

        return recognitionMap
    }

    /**
     * Unsigned results report success here, before saving; signed ones report in onSaveComplete
     * once the image is stored.
     */
    private fun complete(result: ScanResult, data: ByteArray, fromGallery: Boolean) {
        if (!result.hasSignature) {
            analytics.onSuccessScan(fromGallery, timerCount = timerCount, fieldCount = result.getValidFieldCount())
        }

        saveAndComplete(result, data, fromGallery)
    }

    /**
     * Together with the synchronized block that resets saveJob, this makes the check and
     * assignment of saveJob atomic across IO threads, so one save runs at a time.
     */
    @Synchronized
    private fun saveAndComplete(result: ScanResult, data: ByteArray, fromGallery: Boolean) {
        if (saveJob != null) {
            return
        }

        // Conversion and save both run inside runCatching, so a decode or storage failure lands in
        // saveResult rather than escaping the coroutine.
        saveJob = launchIO(showProgress = true) {
            val saveResult = runCatching {
                val bitmap = data.toBitmap(fromGallery)

                passportImageRepository.saveImage(bitmap)
            }

            viewModelScope.launch(Dispatchers.Main) {
                if (saveResult.isSuccess) {
                    saveResult.getOrNull()?.also {
                        onSaveComplete(it, result, fromGallery)
                    }
                }
            }

            saveResult.exceptionOrNull()?.also {
                if (it !is CancellationException) {
                    logError(it)

                    viewModelScope.launch(Dispatchers.Main) {
                        saveResult.exceptionOrNull()?.also {
                            // Only a ResizerException carries a specific cause: not-existing or
                            // too-small map to their own messages, and anything else gives the
                            // generic convert error.
                            val messageRes = when {
                                it !is ResizerException -> R.string.lbl_passport_error_file_convert_error
                                it.isFileNotExisting -> R.string.lbl_passport_error_file_not_found
                                it.isFileTooSmall -> R.string.lbl_passport_error_too_small
                                else -> R.string.lbl_passport_error_file_convert_error
                            }

                            showErrorMessage(messageRes)
                        }
                    }
                }
            }

            // Runs after both success and failure, so a failed save does not block later scans.
            saveResult.onCompleteUI {
                synchronized(this@PassportScannerViewModel) {
                    saveJob = null
                }
            }
        }
    }

    /**
     * The saved image's Uri is passed on as a string inside FileSelected alongside the parsed
     * result.
     */
    private fun onSaveComplete(uri: Uri, result: ScanResult, fromGallery: Boolean) {
        if (result.hasSignature) {
            analytics.onSuccessScan(fromGallery, timerCount = timerCount, fieldCount = result.getValidFieldCount())
        }

        val file = FileSelected(
            uriPath = uri.toString()
        )

        post(
            CameraViewEvent.ShowSuccessResult(result, file)
        )
    }

    /**
     * Gallery bytes are decoded as an encoded image; camera bytes are read as NV21 of the given
     * size, compressed to JPEG at quality 80, decoded and rotated 90 degrees with filtering, so a
     * 1280x720 frame becomes a 720x1280 bitmap.
     */
    private fun ByteArray.toBitmap(fromGallery: Boolean): Bitmap {
        return if (fromGallery) {
            BitmapFactory.decodeByteArray(this, 0, this.size)
        } else {
            val size = this@PassportScannerViewModel.size ?: error("size is null")
            val yuvImage = YuvImage(this, ImageFormat.NV21, size.width, size.height, null)

            val os = ByteArrayOutputStream()
            yuvImage.compressToJpeg(Rect(0, 0, size.width, size.height), 80, os)
            val jpegByteArray = os.toByteArray()

            val bitmap = BitmapFactory.decodeByteArray(jpegByteArray, 0, jpegByteArray.size)

            val matrix = Matrix()
            matrix.setRotate(90F)

            Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width,
                bitmap.height, matrix, true
            )
        }
    }
}
