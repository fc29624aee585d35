/*
 * Loads wealth-or-ideas data when constructed and publishes a banner state through LiveData, then
 * keeps that state's unseen-offer count in step with a repository flow. Load results are moved to
 * the main thread before the LiveData is written. Failures are logged and recorded as error
 * actions, and a retry of one re-runs either the load or the count observation. UI actions reload,
 * post navigation events or report analytics. The count observer only updates an existing state,
 * so it has no visible effect until a load has produced wealth data.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

import org.koin.java.KoinJavaComponent

import ru.zensabex.alfa_wealth.domain.AlfaWealthRepository
import ru.zensabex.alfa_wealth.presentation.analytics.AlfaWealthAnalytics
import ru.zensabex.alfa_wealth.presentation.banner.AlfaWealthFieldState
import ru.zensabex.core.JobHolder
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.main_screen.DataWealthOrIdeas
import ru.zensabex.lk.domain.interactor.main_screen.GetWealthOrIdeasInteractor
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction

class AlfaWealthViewModel(
    private val getAlfaWealthInteractor: GetWealthOrIdeasInteractor = GetWealthOrIdeasInteractor(),
    private val alfaWealthRepository: AlfaWealthRepository = KoinJavaComponent.get(AlfaWealthRepository::class.java),
    private val analytics: AlfaWealthAnalytics = KoinJavaComponent.get(AlfaWealthAnalytics::class.java)
) : BaseViewModel<MainEvent>() {

    private val _viewState = MutableLiveData<AlfaWealthFieldState?>(null)
    internal val viewState: LiveData<AlfaWealthFieldState?> = _viewState

    private val unseenOffersCountJob = JobHolder(viewModelScope)

    override val logger: ErrorLogger
        get() = createErrorLogger()

    init {
        load()
    }

    /**
     * The base handling runs first. Only the two wealth error actions are acted on here, and any
     * other action is ignored.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        when (action) {
            is AlfaWealthError -> load()
            is AlfaWealthFilterError -> observeUnseenOffersCount()
        }
    }

    // ---------------
    // Action
    // ---------------

    fun action(action: MainAction.AlfaWealth) {
        when (action) {
            is MainAction.AlfaWealth.Refresh -> load()
            is MainAction.AlfaWealth.OnOfferClicked -> post(MainEvent.ShowAlfaWealthOffer(action.id))
            is MainAction.AlfaWealth.OnBannerClicked -> post(MainEvent.ShowAlfaWealth(entryPoint = action.entryPoint))
            is MainAction.AlfaWealth.OnOfferShow -> onOfferShow(action)
        }
    }

    // ---------------
    // business logic
    // ---------------

    private fun load() {
        launchIO {
            val res = runCatching { getAlfaWealthInteractor() }
            viewModelScope.launch(Dispatchers.Main) {
                res.onSuccess {
                    // Any other interactor result leaves the current state untouched.
                    if (it is DataWealthOrIdeas.WealthData) {
                        // The state is never set back to null here, so the banner-show event is
                        // reported only on the first successful load and not on refreshes.
                        if (_viewState.value == null) {
                            analytics.onBannerShow()
                        }
                        _viewState.value = AlfaWealthFieldState(it.group)
                        // The observation starts only after the state is set, because the
                        // collector copies the current state and does nothing while it is null.
                        observeUnseenOffersCount()
                    }
                }
            }
            // Cancellation is filtered out, so a cancelled load is neither logged nor turned into
            // a retryable error.
            res.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { exception ->
                logError(exception)
                viewModelScope.launch(Dispatchers.Main) {
                    res.onFailure {
                        addErrorAction(AlfaWealthError)
                    }
                }
            }
        }
    }

    private fun onOfferShow(show: MainAction.AlfaWealth.OnOfferShow) {
        analytics.onBannerOfferShow(AlfaWealthOfferId(show.id), show.name)
    }

    private fun observeUnseenOffersCount() {
        unseenOffersCountJob.launch {
            // Because of flowOn, the repository flow and the catch handler run on IO, while
            // collection stays in the launching coroutine's context.
            alfaWealthRepository.getUnseenOffersCountFlow()
                .catch {
                    logError(it)
                    addErrorAction(AlfaWealthFilterError)
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    // With no state yet, the safe call keeps the value null and the count is
                    // dropped.
                    _viewState.value = _viewState.value?.copy(countUnseenOffers = it)
                }
        }
    }
}
