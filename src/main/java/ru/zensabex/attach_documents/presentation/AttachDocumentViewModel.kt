/*
 * Drives the attach-documents screen: it keeps one selected file per page in a LiveData view state
 * and turns UI callbacks into state updates and posted view events. A page is picked through a
 * permission request, whose result opens either the passport scanner or a photo dialog. The
 * outcome comes back through onPassportScanSuccess or onImageSelected. photoDialogSelectedPage is
 * shared state, so the permission-result overload must run before onImageSelected. onDoneClicked
 * saves the photos and posts them, with any scan result, as the screen's result.
 */
package ru.zensabex.attach_documents.presentation

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zensabex.attach_documents.R
import ru.zensabex.attach_documents.data.AttachDocumentsAnalyticsFlow
import ru.zensabex.attach_documents.di.AttachDocumentDiModule
import ru.zensabex.attach_documents.di.ScanResultApplier
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.DocumentPage
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.image.CacheImageStorage
import ru.zensabex.core.image.resizer.BitmapResizer
import ru.zensabex.core.image.resizer.ResizerException
import ru.zensabex.passport_scanner.camera.ScanResult
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.base.permission.PermissionResult
import ru.zensabex.presentation.utils.delegate

class AttachDocumentViewModel(
    private val type: DocumentsType,
    private val initialFile1: FileSelected?,
    private val initialFile2: FileSelected?,
    private val initialFile3: FileSelected?,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val analyticsFlow: AttachDocumentsAnalyticsFlow,
    private val passportFileRepository: PassportImageRepository,
    private val scanResultApplier: ScanResultApplier,
    private val clock: Clock,
) : BaseViewModel<AttachDocsViewEvent>() {

    /**
     * Takes every dependency from the DI module and always uses a RealtimeClock.
     */
    constructor(
        initialFile1: FileSelected?,
        initialFile2: FileSelected?,
        initialFile3: FileSelected?,
        type: DocumentsType,
        module: AttachDocumentDiModule,
    ) : this(
        type = type,
        initialFile1 = initialFile1,
        initialFile2 = initialFile2,
        initialFile3 = initialFile3,
        errorLogger = module.errorLoggerBuilder,
        analyticsFlow = module.analyticsFlow,
        passportFileRepository = module.passportImageRepository,
        scanResultApplier = module.scanResultApplier,
        clock = RealtimeClock()
    )

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Restores an earlier scan result for the first file from the repository;
     * onPassportScanSuccess replaces it later.
     */
    private var scanResult: ScanResult? =
        if (initialFile1 != null) passportFileRepository.getScanResult(initialFile1) else null

    /**
     * Remembered between the permission result and the image pick, so a resized image lands on the
     * page that opened the dialog.
     */
    private var photoDialogSelectedPage: DocumentPage = DocumentPage.FIRST
    /**
     * For example, an isIad type gets 3 pages and any other type gets 2; the count sizes the
     * initial view state.
     */
    private val pages = if (type.isIad()) 3 else 2
    private val _viewState = NotNullMutableLiveData(AttachDocumentFragmentViewState(pages))
    private var state by _viewState.delegate()
    val viewState: LiveData<AttachDocumentFragmentViewState> = _viewState

    init {
        analyticsFlow.onScreenShow(type)
        state = state
            .set(DocumentPage.FIRST, initialFile1)
            .set(DocumentPage.SECOND, initialFile2)
            .set(DocumentPage.THIRD, initialFile3)
    }

    fun onSelectImageClicked(number: DocumentPage) {
        post(AttachDocsViewEvent.AksPermissions(number))
    }

    /**
     * Overload for the permission answer; if any permission is denied, it shows an error and
     * leaves the selected page unchanged.
     */
    fun onSelectImageClicked(result: PermissionResult, page: DocumentPage) {
        if (!result.allGranted) {
            showErrorMessage(R.string.image_permissions_error)
            return
        }
        photoDialogSelectedPage = page
        // The scanner is offered only for the first page of scanner types; every other case uses
        // the generic photo dialog.
        if (page.isFirst() && type.isScanner()) {
            post(AttachDocsViewEvent.ShowScanner)
        } else post(AttachDocsViewEvent.ShowPhotoDialog(page))
    }

    fun onPassportScanSuccess(data: Pair<ScanResult, FileSelected>?) {
        // A null result is ignored and leaves the state and stored scan unchanged.
        if (data == null) return
        val (scanResult, photo) = data
        this.scanResult = scanResult
        // Stored under the photo so a later screen opened with this file can restore it in the
        // scanResult initializer.
        passportFileRepository.saveScanResult(photo, scanResult)
        state = state.set(DocumentPage.FIRST, photo)
    }

    // Resizes the picked image in the background, then updates the state or shows the error on the main thread.
    fun onImageSelected(file: FileSelected, context: Context) = launchIO(true) {
        // Any throwable, including cancellation, is captured here so it can be handled below
        // instead of escaping the IO coroutine.
        val result: Result<Unit> = runCatching {
            BitmapResizer(
                CacheImageStorage(context, clock),
                3,
            ).resizeIfNeeded(file.uri)
        }
        // Reads photoDialogSelectedPage only when this main-thread block runs, not when the pick
        // started.
        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                analyticsFlow.onPurchasePhotoAttached(photoDialogSelectedPage, type)
                state = state.set(
                    photoDialogSelectedPage,
                    file
                )
            }
        }
        result.exceptionOrNull()?.let { error ->
            when (error) {
                is CancellationException -> {}
                else -> {
                    logError(error)
                    viewModelScope.launch(Dispatchers.Main) {
                        // Every other error is logged; only a ResizerException with one of these
                        // three flags also shows a message.
                        if (error is ResizerException) {
                            when {
                                error.isFileNotExisting -> showErrorMessage(R.string.lbl_passport_error_file_not_found)
                                error.isFileTooSmall -> showErrorMessage(R.string.lbl_passport_error_too_small)
                                error.isFileTooSmallAfterConvert -> showErrorMessage(R.string.lbl_passport_error_file_convert_error)
                            }
                        }
                    }
                }
            }
        }
    }

    fun onPageCleared(number: DocumentPage) {
        state = state.set(number, null)
    }

    fun onViewPhotoClicked(number: DocumentPage) {
        // paths is indexed by page.num; an empty page posts nothing.
        val path = state.paths[number.num] ?: return
        post(AttachDocsViewEvent.ViewImage(path))
    }

    fun onDoneClicked() {
        analyticsFlow.onDoneClicked(type)
        // Throws if the state's passportFiles is null.
        val files = state.passportFiles!!
        // A stored scan result is passed on only for scanner types; otherwise it is dropped even
        // if present.
        val scanResult = if (type.isScanner()) { scanResult } else null
        scanResult?.let { scanResultApplier.applyResult(it) }
        passportFileRepository.saveActualPhotos(files)
        post(AttachDocsViewEvent.SetResult(files, scanResult))
    }
}
