/*
 * Drives the destination-picker screen. On creation it reports an analytics event and loads the
 * destinations for the contract in args, then publishes them as view state through LiveData. User
 * actions become view events posted through BaseViewModel. Selecting a destination and opening the
 * disclaimer both read the loaded state, so they depend on a successful load. A failed load logs
 * the error and adds a retry action, and retrying runs the load again.
 */
package ru.zensabex.lk.exchange.presentation.du.destination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.exchange.domain.interactor.GetDuExchangeDataInteractor
import ru.zensabex.lk.exchange.domain.model.ExchangeDuDestination
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class DuExchangeDestinationViewModel(
    private val args: DuExchangeDestinationArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val getDuExchangeDataInteractor: GetDuExchangeDataInteractor = KoinJavaComponent.get(GetDuExchangeDataInteractor::class.java),
    private val productExchangeFlow: ProductExchangeFlow = KoinJavaComponent.get(ProductExchangeFlow::class.java),
) : BaseViewModel<DuExchangeDestinationViewEvent>() {

    private val _viewState = MutableLiveData<DuExchangeDestinationViewState>()
    /**
     * Assigning state writes into _viewState through the delegate, so observers of viewState see
     * each new value.
     */
    private var state by delegate(_viewState)

    /**
     * Builds a new logger on every access, bound to this view model.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    val viewState: LiveData<DuExchangeDestinationViewState> = _viewState

    init {
        // The analytics event fires once per view model instance, before the first load starts.
        productExchangeFlow.cabinetProductChangeSelectClick(args.shortProduct)

        loadData()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Retry reloads the same contract, and on success the fresh state replaces the old one.
        loadData()
    }

    fun onDestinationSelected(destination: ExchangeDuDestination) {
        // Passes the chosen product's identifier along with state.source, which is always built
        // from args.
        post(DuExchangeDestinationViewEvent.ShowNext(destination.product.identifier, state.source))
    }

    fun onDisclaimerClick() {
        post(DuExchangeDestinationViewEvent.ShowDisclaimer(state.disclaimerId))
    }

    fun onBackPressed() {
        // Uses args, the same value as the loaded state's source, so it works before any load.
        productExchangeFlow.cabinetProductChangeCloseClick(args.shortProduct)
        post(DuExchangeDestinationViewEvent.GoBack)
    }

    // Data is loaded on the IO dispatcher, UI updates are posted to the main thread
    private fun loadData() = launchIO(showProgress = true) {
        // runCatching also catches coroutine cancellation, which is why the failure branch checks
        // for it explicitly.
        runCatching {
            getDuExchangeDataInteractor(args.contractId.value)
        }.onSuccess { result ->
            viewModelScope.launch(Dispatchers.Main) {
                // State is assigned on the Main dispatcher so the LiveData value is written from
                // the main thread.
                onDestinationsLoaded(result)
            }

        }.onFailure { error ->
            if (error is CancellationException) return@launchIO

            // Only non-cancellation failures get here, because cancellation returns from the
            // launchIO block and is neither logged nor shown as an error.
            logError(error)

            viewModelScope.launch(Dispatchers.Main) {
                addErrorAction(SimpleErrorAction)
            }
        }
    }

    private fun onDestinationsLoaded(destinations: List<ExchangeDuDestination>) {
        // State is rebuilt from args on every load, so source never differs from the screen
        // arguments.
        state = DuExchangeDestinationViewState(
            source = args,
            destinations = destinations
        )
    }

}
