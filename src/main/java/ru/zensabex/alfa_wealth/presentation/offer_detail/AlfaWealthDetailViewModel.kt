/*
 * Loads one offer by the id in args, shows it through viewState and reports views, interest and
 * clicks. The init block starts load. The result is handled on Dispatchers.Main: success replaces
 * the initial Loading state and sends click analytics, and any failure other than cancellation is
 * logged and posted as LoadError. A SimpleErrorAction retry then runs load again.
 */
package ru.zensabex.alfa_wealth.presentation.offer_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import ru.zensabex.alfa_wealth.domain.AlfaWealthRepository
import ru.zensabex.alfa_wealth.presentation.analytics.AlfaWealthAnalytics
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class AlfaWealthDetailViewModel(
    val args: AlfaWealthDetailArgs,
    private val alfaWealthRepository: AlfaWealthRepository,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val putDeeplinkRepository: PutDeeplinkRepository,
    val analytics: AlfaWealthAnalytics,
) : BaseViewModel<AlfaWealthDetailEvent>() {

    private val _viewState = NotNullMutableLiveData<AlfaWealthDetailState>(AlfaWealthDetailState.Loading)
    /**
     * sendAnalytics reads the current state and load writes it through this property, which is
     * backed by _viewState.
     */
    private var state by _viewState.delegate()
    val viewState: LiveData<AlfaWealthDetailState> = _viewState
    /**
     * The getter calls build(this) on every access, so each use gets a newly built logger.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLoggerBuilder.build(this)

    init {
        load()
    }

    /**
     * Only a SimpleErrorAction reloads the offer; any other action gets just the base handling.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        if (action is SimpleErrorAction) {
            load()
        }
    }

    /**
     * Analytics is sent right away with whatever state holds, without waiting for the interest
     * request to finish.
     */
    fun interestShown() {
        sendInterestShown()
        sendAnalytics()
    }

    fun openDeeplink(uri: String) {
        putDeeplinkRepository.putDeeplink(
            uri = uri,
            source = DeeplinkSource.AlfaWealth
        )
    }

    private fun sendInterestShown() {
        launchIO {
            // A failed interest request is caught and dropped, so the user sees no error for it.
            runCatching {
                alfaWealthRepository.sendInterestShown(args.offerId)
            }
        }
    }

    private fun sendAnalytics() {
        // Before a successful load the state is still Loading, so the offer's event and name go as
        // null while the args still identify the offer.
        val state = state as? AlfaWealthDetailState.Loaded
        val offer = state?.offer
        analytics.onOfferDiscussClick(
            offer?.eventForSend,
            args.offerId,
            offer?.name,
            args.position,
            args.groupId,
            args.groupName,
        )
    }

    private fun load() {
        launchIO(true) {
            runCatching {
                alfaWealthRepository.getAlfaWealthOfferById(args.offerId).also {
                    // The inner runCatching keeps a failed seen report from failing the load, and
                    // also still returns the offer.
                    runCatching {
                        alfaWealthRepository.sendOfferSeen(
                            offerId = args.offerId,
                            position = args.position,
                        )
                    }
                }
            }.apply {
                // State and analytics are only updated on the main dispatcher, and only when the
                // load succeeded.
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess { offer ->
                        AlfaWealthDetailState.Loaded(offer).let {
                            state = it
                            analytics.onOfferClick(
                                offerId = it.offer.id,
                                offerName = it.offer.name,
                                position = args.position,
                                groupId = args.groupId,
                                groupName = args.groupName,
                            )
                        }
                    }
                }
                // Cancellation is neither logged nor posted as LoadError. After any failure the
                // state stays at Loading.
                exceptionOrNull()?.takeUnless { it is CancellationException }?.let {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (exceptionOrNull() != null) {
                            post(AlfaWealthDetailEvent.LoadError)
                        }
                    }
                }
            }
        }
    }
}
