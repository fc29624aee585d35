/*
 * Loads the detail of one fee for a contract and exposes it as observable screen state.
 * Construction starts the load and sends an analytics show event, and a retry starts the same load
 * again. Each load publishes a loading state, fetches in the background, then posts the result or
 * an error action on the main dispatcher.
 */
package ru.zensabex.lk.presentation.commission_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.analytics.flow.CommissionFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.model.main.FeeType
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class CommissionDetailViewModel(
    private val args: CommissionDetailArgs,
    private val clientContractsRepository: ClientContractsRepository = KoinJavaComponent.get(ClientContractsRepository::class.java),
    commissionAnalytics: CommissionFlow = KoinJavaComponent.get(CommissionFlow::class.java)
) : BaseViewModel<Nothing>() {

    private val _viewState = MutableLiveData<CommissionDetailState>()
    /**
     * Observers get no new value when a state equals the previous one.
     */
    val viewState: LiveData<CommissionDetailState> = _viewState.distinctUntilChanged()

    init {
        load()
        commissionAnalytics.onFeeDetailShow(args.spectreId, args.feeType)
    }

    override val logger: ErrorLogger get() {
        return createErrorLogger()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    private fun load() {
        // Set at once so the screen shows loading, also on retry; the flag is true only for the
        // manager fee type.
        _viewState.value = CommissionDetailState.Loading(args.date, args.feeType == FeeType.MFEE)
        launchIO {
            // The LiveData value setter must run on the main thread, so the result and the error
            // are both posted back to the main dispatcher.
            runCatching {
                // The fee type picks the repository call and the state type; any other type yields
                // null, which is then published as the state.
                when (args.feeType) {
                    FeeType.SFEE -> {
                        clientContractsRepository.getSuccessFee(args.contractId.value, args.spectreId.value)
                            .let { CommissionDetailState.Success(it, args.date) }
                    }
                    FeeType.MFEE -> {
                        clientContractsRepository.getManagerFee(args.contractId.value, args.spectreId.value)
                            .let { CommissionDetailState.Manage(it, args.date) }
                    }
                    else -> null
                }
            }.onSuccess { loadedState ->
                viewModelScope.launch(Dispatchers.Main) { _viewState.value = loadedState }
            }.onFailure { throwable ->
                if (throwable is CancellationException) {
                    // no-op
                } else {
                    // Cancellation is skipped, so a stopped job is neither logged nor shown as an
                    // error.
                    logError(throwable)
                    viewModelScope.launch(Dispatchers.Main) { addErrorAction(SimpleErrorAction) }
                }
            }
        }
    }
}
