/*
 * Loads payment requisites for one product and exposes them as view state, then turns user actions
 * into one-off view events. Construction sends the client show event and starts load. Load
 * resolves a purchase request from the RequisitesLoad variant, fetches the requisites on a
 * background job, builds the QR string and publishes the state on the main thread. Share, copy,
 * disclaimer, confirmation and final actions post events, and sharing does nothing until a load
 * has succeeded. Saving a QR bitmap checks the permission result, writes to storage off the main
 * thread and reports the outcome on the main thread, while retrying an error reruns load.
 */
package ru.zensabex.lk.presentation.registration.requisites

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.Clock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics
import ru.zensabex.lk.analytics.flow.QrCodeFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetRequisitesInteractor
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.permission.PermissionResult
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency has a default from a Koin lookup or direct construction, so callers can pass
 * their own; the default file storage writes into a "requisites_qr" downloads folder using the
 * injected clock.
 */
class RequisitesViewModel(
    private val data: RequisitesLoad,
    private val screenType: ScreenType,
    private val isReplenish: Boolean,
    private val purchaseRepository: PurchaseRepository = KoinJavaComponent.get(PurchaseRepository::class.java),
    private val getRequisitesInteractor: GetRequisitesInteractor = GetRequisitesInteractor(),
    private val analyticsQr: QrCodeFlow = KoinJavaComponent.get(QrCodeFlow::class.java),
    private val clientOfferAnalytics: ClientOfferAnalytics = KoinJavaComponent.get(ClientOfferAnalytics::class.java),
    private val fileStorage: FileStorage = DownloadsFileStorage(
        AppMain.context,
        "requisites_qr",
        7,
        KoinJavaComponent.get(Clock::class.java),
    ),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
) : BaseViewModel<RequisitesViewEvent>() {

    private val _viewState = MutableLiveData<RequisitesViewState>()
    /**
     * Because of distinctUntilChanged, an equal state set again after a retry is not re-emitted to
     * observers.
     */
    val viewState: LiveData<RequisitesViewState> = _viewState.distinctUntilChanged()


    /**
     * A new logger is built on each access.
     */
    override val logger: ErrorLogger
        get() = createErrorLogger()

    init {
        // Only client loads carry collectionAnalyticsId, so guest and info loads skip this event.
        if (data is RequisitesLoad.Client && data.collectionAnalyticsId != null) {
            clientOfferAnalytics.onRequisitesShow(data.collectionAnalyticsId)
        }
        // Loading starts as soon as the model is created, before any observer attaches, and
        // LiveData keeps the last value for observers that attach later.
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Reloads after the base class handles the action, and a successful result replaces the
        // current state.
        load()
    }

    fun shareRequisites() {
        // Returns silently until a load has succeeded, because sharing needs the loaded display
        // name and requisites.
        val state = _viewState.value ?: return
        analyticsQr.onShareRequisitesClick(screenType, state.isAdditionalOfferFlow, state.productId)
        if (data is RequisitesLoad.Client && data.collectionAnalyticsId != null) {
            clientOfferAnalytics.onSendRequisitesClick(data.collectionAnalyticsId)
        }
        post(RequisitesViewEvent.ShareRequisite(state.displayName, state.requisites))
    }

    fun shareText(text: String) {
        post(RequisitesViewEvent.CopyToClipboard(text))
    }

    fun onSaveQRClicked(
        result: PermissionResult,
        bitmap: Bitmap,
        productId: ProductId,
    ) {
        // A denied permission only shows a message and skips both the analytics event and the
        // save.
        if (!result.allGranted) {
            showErrorMessage(R.string.need_permissions_for_file)
        } else {
            onSaveQRClicked(bitmap, productId)
        }
    }

    fun onSaveQRClicked(bitmap: Bitmap, productId: ProductId) {
        analyticsQr.onRequisitesSaveToGalleryClicked(productId, screenType)
        launchIO {
            // runCatching keeps a storage exception from escaping the job, so it can be shown as a
            // message instead.
            val savedResult = runCatching {
                fileStorage.saveBitmapToGallery(bitmap)
            }
            // Messages are shown from the main thread, so the code switches back from the IO job
            // to show them.
            viewModelScope.launch(Dispatchers.Main) {
                if (savedResult.isSuccess) {
                    showSuccessMessage(R.string.success_qr_code_saved)
                }
            }
            savedResult.exceptionOrNull()?.let {
                // A cancelled save is neither logged nor shown.
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (savedResult.isFailure) {
                            showErrorMessage(R.string.failed_qr_code_saved)
                        }
                    }
                }
            }
        }
    }

    fun showDisclaimer() {
        // getCollectionPopUp returns a pair, whose first and second values become the disclaimer's
        // two texts.
        val text = listOf(data.productType).getCollectionPopUp()
        post(RequisitesViewEvent.ShowDisclaimer(text.first, text.second))
    }

    fun showConfirmation() {
        post(RequisitesViewEvent.ShowConfirmation)
    }

    fun showFinal() {
        analyticsQr.onDoneRequisitesClick(screenType, isReplenish)
        post(RequisitesViewEvent.ShowFinal)
    }

    private fun load(): Job = launchIO(true) {
        val result = runCatching {
            // Any exception thrown in this block, including one from getRequest, becomes a failed
            // result instead of crashing the job.
            val request = getRequest(data)
            val requisites = getRequisitesInteractor.invoke(
                data.productId,
                request,
                data.currency,
                data.jwt,
            )
            // productType is wrapped in a one-item list because the description helper takes a
            // list.
            RequisitesViewState(
                data.productId,
                data.displayName,
                data.image,
                data.money,
                requisites,
                requisites.toQRCodeString(
                    accountProvider.account,
                    data.money,
                ),
                data.isAdditionalOfferFlow,
                listOf(data.productType).getCollectionDescription(),
            )
        }
        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                // getOrThrow cannot throw here, since success was just checked.
                _viewState.value = result.getOrThrow()
            }
        }
        // Failures go to the base error handling with SimpleErrorAction, and success was already
        // published above.
        result.onFailureError(SimpleErrorAction)
    }

    private suspend fun getRequest(source: RequisitesLoad): PurchaseRequest {
        return when (source) {
            is RequisitesLoad.Info -> {
                // An Info load reuses the request it carries and asks the repository only when
                // that request is null; a null from the repository throws inside load's
                // runCatching and ends as a load failure.
                source.request ?: purchaseRepository.getRequest(source.productId)!!
            }

            is RequisitesLoad.Guest -> source.item.purchaseRequest
            is RequisitesLoad.Client -> source.item.purchaseRequest
        }
    }
}
