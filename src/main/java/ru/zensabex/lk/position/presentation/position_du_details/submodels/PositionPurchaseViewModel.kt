/*
 * Loads one position for the contract, date and asset in the navigation args when created and
 * again on a retry of PositionInfoError, stores it in a LiveData and shows it to observers only
 * when it changes. After the first successful load, a deals-shown analytics event is sent, guarded
 * by a flag so reloads don't repeat it. A purchase click posts an event that opens the purchase
 * bottom sheet, using the currency of the loaded position, so it needs a completed load first.
 */
package ru.zensabex.lk.position.presentation.position_du_details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.analytics.PositionDetailsAnalyticsFlow
import ru.zensabex.lk.position.analytics.PositionDetailsCommonAnalyticsParams
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.model.assets.PositionPart
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.PositionInfoError
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class PositionPurchaseViewModel(
    private val args: PositionDetailsArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val repository: ClientContractPositionsRepository = KoinJavaComponent.get(ClientContractPositionsRepository::class.java),
    private val positionDetailsAnalyticsFlow: PositionDetailsAnalyticsFlow = KoinJavaComponent.get(PositionDetailsAnalyticsFlow::class.java)
) : BaseViewModel<PositionDetailsViewEvent.Info>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    private val _viewState: MutableLiveData<Position> = MutableLiveData()

    /**
     * Set once after the first successful load and never cleared here, so later retries or reloads
     * send no further deals-shown event; it is read and written only inside the main-dispatcher
     * block.
     */
    private var dealsAnalyticsSent = false
    private var state by _viewState.delegate()

    /**
     * Observers get no new emission when a reload returns a position equal to the one already
     * shown.
     */
    val viewState: LiveData<Position> = _viewState.distinctUntilChanged()

    init {
        loadAll()
    }

    /**
     * Only purchase clicks are handled here; every other action is ignored.
     */
    fun action(action: PositionDetailsViewAction) {
        when (action) {
            is PositionDetailsViewAction.OnPurchaseClicked -> onPurchaseClicked(action.part)
            else -> Unit
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        when (action) {
            is PositionInfoError -> {
                loadAll()
            }
        }
    }

    private fun onPurchaseClicked(part: PositionPart) {
        // Reads the backing LiveData directly; before any load succeeds it is null and the click
        // is dropped without posting anything.
        val position = _viewState.value ?: return

        post(
            PositionDetailsViewEvent.Info.OpenPurchaseBottomSheet(
                part,
                position.currentAmount.currency.code,
            )
        )
    }

    private fun loadAll() {
        launchIO {
            // Exceptions from the repository are captured as a Result instead of propagating, so
            // both outcomes are dispatched below.
            val position = runCatching {
                repository.getPositionBy(
                    contractId = args.contractId,
                    date = args.date,
                    assetId = args.assetId
                )
            }

            // The state update runs separately on the main thread
            viewModelScope.launch(Dispatchers.Main) {
                position.onSuccess {
                    state = it

                    // The flag makes the event fire once per view model, for example the initial
                    // load sends it and a later successful retry does not.
                    if (!dealsAnalyticsSent) {
                        positionDetailsAnalyticsFlow.onDealsShown(
                            PositionDetailsCommonAnalyticsParams(
                                args = args,
                                currency = state.currentAmount.currency,
                            )
                        )
                        dealsAnalyticsSent = true
                    }
                }
            }

            // On failure the error action is registered, which lets the user trigger onRetryAction
            // and call loadAll again.
            position.onFailure {
                addErrorAction(PositionInfoError)
            }
        }
    }
}
