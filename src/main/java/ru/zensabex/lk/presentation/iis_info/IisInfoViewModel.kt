/*
 * Loads the client's old IIS contract from the day dashboard into view state and turns screen
 * clicks into navigation events. Work runs through launchIO, and results are applied and events
 * posted on the main dispatcher. The screen observes viewState, which drops repeated equal states.
 * Loading starts from init. The documents click fetches a PDF URI and reports any failure other
 * than cancellation through the logger and an error message.
 */
package ru.zensabex.lk.presentation.iis_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.repository.FileRepository
import ru.zensabex.lk.LL
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * showButton is copied unchanged into every state. The dependencies default to Koin lookups, so
 * only the flag must be passed.
 */
class IisInfoViewModel(
    private val showButton: Boolean,
    private val getDayDashboardInteractor: GetDayDashboardInteractor = KoinJavaComponent.get(GetDayDashboardInteractor::class.java),
    private val clientContractsRepository: ClientContractsRepository = KoinJavaComponent.get(ClientContractsRepository::class.java),
    private val fileRepository: FileRepository = KoinJavaComponent.get(FileRepository::class.java),
) : BaseViewModel<IisInfoViewEvent>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    private val _viewState = MutableLiveData<IisInfoViewViewState>()
    private var state by _viewState.delegate()
    /**
     * Observers receive a new state only when it is not equal to the previous one.
     */
    val viewState: LiveData<IisInfoViewViewState> = _viewState.distinctUntilChanged()

    init {
        load()
    }

    private fun load(): Job = launchIO(true) {
        // Finds the contract of the old IIS among the dashboard contracts; null if it is absent
        val result: Result<ClientProduct.Contract?> = runCatching {
            val dashboard = getDayDashboardInteractor.invoke()
            val iis3Id = clientContractsRepository.getActiveIis3Info().getOldIisId
            // Contracts are matched by id against the old IIS id. With no match, the state carries
            // a null product instead of failing.
            dashboard.contracts.contracts.firstOrNull { it.id == iis3Id }
        }
        // The outcome is applied on the main dispatcher. On failure no state is set here, and
        // onFailureError handles the error instead.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { value ->
                state = IisInfoViewViewState(value, showButton)
            }
        }
        result.onFailureError(SimpleErrorAction)
    }

    fun onReplenishIisClick() {
        // Nothing is posted when there is no product or when it has no specProductId.
        state.product?.let { product ->
            val args = product.specProductId?.let {
                ClientProductDetailArgs(it)
            }
            if (args != null) {
                post(IisInfoViewEvent.ShowProductDetail(args))
            }
        }
    }

    fun onShowAllIisClick() {
        val args = ShowcaseAllProductsArgs.ByType((AdsFilterProductType.IIS))
        post(IisInfoViewEvent.ShowAllProduct(args))
    }

    fun onIisDocsClicked() {
        val uri = LL.iis_info_pdf
        launchIO(true) {
            val result = runCatching { fileRepository.getPdfUri(uri) }
            viewModelScope.launch(Dispatchers.Main) {
                // A successful call that returns a null URI posts no event.
                result.onSuccess { uri -> uri?.let { post(IisInfoViewEvent.ShowPdf(it)) } }
            }
            val error = result.exceptionOrNull()
            // Cancellation is not treated as an error, so it is neither logged nor shown to the
            // user.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure { showErrorMessage() }
                }
            }
        }
    }
}
