/*
 * Backs a screen that lists several order items and shares their requisites. The initial state is
 * built once from the items and their identifier types. User actions become events sent through
 * post. Sharing fetches requisites for every item and posts a map from display name to result on
 * the main thread. A failure is logged and an error message is shown instead.
 */
package ru.zensabex.lk.presentation.multi_requisites

import ru.zensabex.core.domain.payment.Currency
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.utils.asyncAll
import ru.zensabex.lk.data.logs.errorLoggerBuilder
import ru.zensabex.lk.domain.interactor.GetRequisitesInteractor
import ru.zensabex.lk.presentation.registration.requisites.getCollectionDescription
import ru.zensabex.lk.presentation.registration.requisites.getCollectionPopUp
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import java.util.concurrent.CancellationException

/**
 * When currency is non-null, it replaces each item's own currency in every requisites request.
 */
class MultiRequisitesViewModel(
    private val currency: Currency?,
    private val jwt: JwtTokens?,
    private val orderItems: List<OrderItem>,
    private val getRequisitesInteractor: GetRequisitesInteractor = GetRequisitesInteractor(),
) : BaseViewModel<MultiRequisitesEvent>() {

    /**
     * The disclaimer text and its pop-up pair come from the items' identifier types, in item
     * order, and nothing in this class changes them later.
     */
    private val _viewState = NotNullMutableLiveData(
        MultiRequisitesViewState(
            items = orderItems,
            disclaimer = orderItems.map { it.identifier.type }.getCollectionDescription(),
            disclaimerData = orderItems.map { it.identifier.type }.getCollectionPopUp()
        )
    )
    private var state: MultiRequisitesViewState by _viewState.delegate()
    val viewState: LiveData<MultiRequisitesViewState> = _viewState

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(
            vm = this
        )

    fun onShareClick() {
        launchIO(showProgress = true) {
            runCatching {
                // runCatching wraps the whole batch, so one failing item fails the share and no
                // partial map is posted.
                orderItems.asyncAll {
                    it.displayName to getRequisitesInteractor(
                        identifier = it.identifier,
                        request = it.purchaseRequest,
                        currency = currency ?: it.currency,
                        jwt = jwt
                    )
                }
            }.also { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    // associate keeps the last pair for a repeated displayName, so two items with
                    // the same name give one map entry.
                    result.onSuccess { pairs ->
                        post(MultiRequisitesEvent.ShareRequisite(pairs.associate { it.first to it.second }))
                    }
                }
                // Coroutine cancellation surfaces as a CancellationException and is skipped, so
                // closing the screen mid-request neither logs nor shows an error.
                val error = result.exceptionOrNull()
                // Cancellation is not treated as an error
                if (error != null && error !is CancellationException) {
                    logError(error)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) {
                            showErrorMessage()
                        }
                    }
                }
            }
        }
    }

    /**
     * The first value of disclaimerData is the title and the second is the content.
     */
    fun showDisclaimer() {
        post(
            MultiRequisitesEvent.ShowDisclaimer(
                title = state.disclaimerData.first,
                content = state.disclaimerData.second
            )
        )
    }

    fun showConfirmation() {
        post(
            MultiRequisitesEvent.ShowConfirmation
        )
    }

    /**
     * Like showConfirmation, this posts an event with no data, and any order between the two
     * depends on the callers.
     */
    fun showFinal() {
        post(
            MultiRequisitesEvent.ShowFinal
        )
    }
}
