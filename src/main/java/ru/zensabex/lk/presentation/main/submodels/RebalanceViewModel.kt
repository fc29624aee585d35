/*
 * Holds the rebalancing recommendation banner shown on the main screen and publishes it through
 * viewState. The recommendation is fetched through the interactor on creation, on refresh, after a
 * hide is confirmed, and on retry. Banner clicks and hide requests become one-shot MainEvents for
 * the screen to handle. Failures other than cancellation are logged and registered as a retryable
 * RebalanceError.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.rebalance.analytics.RebalanceFlow
import ru.zensabex.rebalance.domain.GetRebalancingMainInteractor
import ru.zensabex.rebalance.domain.model.RebalancingRecommendationMain
import ru.zensabex.ui.common.common_error.ErrorAction

class RebalanceViewModel(
    private val getRebalancingMainInteractor: GetRebalancingMainInteractor =
        KoinJavaComponent.get(GetRebalancingMainInteractor::class.java),
    private val analytics: RebalanceFlow = KoinJavaComponent.get(RebalanceFlow::class.java),
) : BaseViewModel<MainEvent>() {

    /**
     * A null value means no banner; the value only changes from main-dispatcher code inside load.
     */
    private val _viewState = MutableLiveData<RebalancingRecommendationMain?>(null)
    val viewState: LiveData<RebalancingRecommendationMain?> = _viewState

    init {
        // Loading starts as soon as the view model is built, so the screen does not need to
        // request the first fetch.
        load()
    }

    override val logger: ErrorLogger
        get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is RebalanceError -> {
                load()
            }
        }
    }

    fun action(action: MainAction.Rebalance) {
        when (action) {
            MainAction.Rebalance.Refresh -> {
                load()
            }

            MainAction.Rebalance.OnBannerHide -> {
                post(MainEvent.Rebalance.ShowChooseReasonHiding)
            }

            // Instead of clearing the state locally, the view model reloads, so what shows after
            // hiding depends on the interactor's next result.
            MainAction.Rebalance.OnBannerHideApply -> {
                load()
            }

            MainAction.Rebalance.OnBannerClicked -> {
                post(MainEvent.Rebalance.ShowRebalance)
            }
        }
    }

    private fun load() {
        launchIO {
            val result = runCatching { getRebalancingMainInteractor() }
            // UI updates are posted to the main dispatcher without waiting for them
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { main ->
                    if (main != null && viewState.value == null) {
                        analytics.rebalanceBannerShown()
                    }
                    // A successful null result clears the banner.
                    _viewState.value = main
                }
            }
            // On failure the current viewState stays as it was.
            result.onFailure { throwable ->
                if (throwable !is CancellationException) {
                    logError(throwable)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(RebalanceError)
                    }
                }
            }
        }
    }

    /**
     * Marker that load registers on failure and that onRetryAction matches to reload.
     */
    object RebalanceError : ErrorAction
}
