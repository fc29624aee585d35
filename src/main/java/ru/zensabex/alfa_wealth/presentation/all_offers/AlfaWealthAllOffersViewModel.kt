/*
 * Loads the showcase offer groups and partners as soon as the view model is created and exposes
 * them as a single state through viewState. Clicks on offers, groups and the partners entry become
 * navigation events posted to the view, while offer impressions go straight to analytics. An error
 * retry repeats the load with the loading indicator, and silentReloadOffers repeats it without
 * one. A failed load logs the error and adds a retry error action, and the last successful state
 * stays in place.
 */
package ru.zensabex.alfa_wealth.presentation.all_offers

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthOfferGroupsInteractor
import ru.zensabex.alfa_wealth.presentation.analytics.AlfaWealthAnalytics
import ru.zensabex.alfa_wealth.presentation.main.WealthOfferError
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

@Suppress("SwallowedException")
class AlfaWealthAllOffersViewModel(
    private val getAlfaWealthOfferGroupsInteractor: GetAlfaWealthOfferGroupsInteractor,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val analytics: AlfaWealthAnalytics,
) : BaseViewModel<AlfaWealthAllOffersEvent>() {

    private val _viewState = MutableLiveData<AlfaWealthAllOffersState>()
    private var state by _viewState.delegate()
    val viewState: LiveData<AlfaWealthAllOffersState>
        get() = _viewState

    /**
     * A new logger is built on every read, bound to this view model.
     */
    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    init {
        load(showLoading = true)
    }

    /**
     * Runs the base retry handling first, then reloads with the loading indicator shown.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load(showLoading = true)
    }

    fun onOfferClick(offerId: Long, groupId: Long, groupName: String) {
        post(
            AlfaWealthAllOffersEvent.ShowOfferDetail(AlfaWealthOfferId(offerId), AWGroupId(groupId), groupName),
        )
    }

    fun onOfferShow(offerId: Long, offerName: String) {
        analytics.onOfferShow(AlfaWealthOfferId(offerId), offerName, AlfaWealthOfferPosition.SHOWCASE)
    }

    fun onPartnersClick() {
        // Passes the partners held in the current state, so they come from the latest successful
        // load.
        post(
            AlfaWealthAllOffersEvent.ShowPartners(AlfaWealthOfferPosition.SHOWCASE, state.partners),
        )
    }

    fun onGroupClick(id: Long, title: String) {
        post(
            AlfaWealthAllOffersEvent.ShowGroupDetail(groupId = AWGroupId(id), title = title),
        )
    }

    fun silentReloadOffers() {
        load(showLoading = false)
    }

    private fun load(showLoading: Boolean) {
        launchIO(showLoading) {
            // runCatching turns anything the interactor throws into a failed Result instead of
            // ending the coroutine, so both branches below can inspect it.
            val result = runCatching {
                getAlfaWealthOfferGroupsInteractor(activeOfferPosition = AlfaWealthOfferPosition.SHOWCASE)
            }

            viewModelScope.launch(Dispatchers.Main) {
                result
                    .onSuccess {
                        // The interactor returns a pair: first holds the groups and second holds
                        // the partners.
                        state = AlfaWealthAllOffersState(groups = it.first, partners = it.second)
                    }
            }
            result
                .onFailure {
                    // Cancellation is neither logged nor shown to the user as an error.
                    if (it !is CancellationException) {
                        logError(it)
                        // The error action is added on the main thread, like the state update
                        // above.
                        viewModelScope.launch(Dispatchers.Main) {
                            result.onFailure { addErrorAction(WealthOfferError) }
                        }
                    }
                }
        }
    }
}
