/*
 * Drives the promotion detail screen. It loads the promotion and its tasks through the details
 * interactor on a background coroutine, then publishes them on the main thread as view state along
 * with a refresh flag. Prize and task clicks become one-shot view events plus analytics calls.
 * Opening a task marks it seen and reloads the task list. A failed load is tagged with
 * PromotionError, so the matching retry action reloads it.
 */
package ru.zensabex.promotion.presentation

import ru.zensabex.core.domain.model.promotion.PromotionId
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.promotion.analytics.PromotionAnalytics
import ru.zensabex.promotion.data.repository.PromotionStore
import ru.zensabex.promotion.domain.interactor.GetPromotionDetailsInteractor
import ru.zensabex.promotion.domain.interactor.GetPromotionPrizeInteractor
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionPrize
import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.presentation.task_detail.TaskDetailArgs
import ru.zensabex.ui.common.common_error.ErrorAction

class PromotionDetailViewModel(
    private val promotionId: PromotionId,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val getPromotionDetailsInteractor: GetPromotionDetailsInteractor =
        KoinJavaComponent.get(GetPromotionDetailsInteractor::class.java),
    private val promotionStore: PromotionStore = KoinJavaComponent.get(PromotionStore::class.java),
    private val promotionAnalytics: PromotionAnalytics = KoinJavaComponent.get(PromotionAnalytics::class.java),
    private val getPromotionPrizeInteractor: GetPromotionPrizeInteractor =
        KoinJavaComponent.get(GetPromotionPrizeInteractor::class.java)
) : BaseViewModel<PromotionViewEvent>() {

    /**
     * This is a getter, so a new logger is built by errorLoggerBuilder on every access rather than
     * stored once.
     */
    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    private val _viewState: MutableLiveData<PromotionViewState> = MutableLiveData()
    val viewState: LiveData<PromotionViewState> = _viewState

    /**
     * Reads and writes go through delegate to _viewState, so assigning state is what observers of
     * viewState receive.
     */
    private var state by delegate(_viewState)

    private val _refreshState: MutableLiveData<Boolean> = MutableLiveData()
    val refreshState: LiveData<Boolean> = _refreshState

    private var refresh by delegate(_refreshState)

    /**
     * Passes false, so the refresh flag stays off, unlike the retry path, which passes true.
     */
    fun refreshAll() {
        loadPromotion(false)
    }

    fun onNonFinishedPrizeClick(prize: PromotionPrize) {
        post(PromotionViewEvent.ShowPrizesBottomSheet(prize))
        promotionAnalytics.onPromotionPrizeShow()
    }

    fun onBanner2Clicked(prize: PromotionPrize) {
        promotionAnalytics.onPromotionPrizeShow()
        post(PromotionViewEvent.ShowPrizeFragment(prize))
    }

    fun onTaskClick(task: PromotionTask) {
        // Captured before the coroutine starts, so the seen-mark and navigation use the promotion
        // shown at click time.
        val currentState = state
        post(PromotionViewEvent.ShowTaskDetail(TaskDetailArgs(task, currentState.promotion.promotion.typeName)))
        launchIO {
            val result = runCatching {
                // Runs before the reload inside the same runCatching. If marking fails, the reload
                // is skipped and the result is a failure.
                promotionStore.setTaskSeen(currentState.promotion.promotion.id, task.id)
                getPromotionDetailsInteractor.invoke(promotionId)
            }
            // Failures are dropped here. On success only the tasks are replaced and the current
            // promotion is kept.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { promo ->
                    state = state.copy(tasks = promo.second)
                }
            }
        }
    }

    fun loadPromotion(withLoading: Boolean) {
        // Set before loading starts, but cleared back to false only on success.
        refresh = withLoading
        launchIO(false) {
            val result = runCatching {
                getPromotionDetailsInteractor.invoke(promotionId)
            }
            viewModelScope.launch(Dispatchers.Main) {
                // The interactor result is a pair: first is the PromotionDetail, second is the
                // task list.
                result.onSuccess { data ->
                    state = PromotionViewState(
                        promotion = data.first,
                        tasks = data.second
                    )
                    refresh = false
                    promotionAnalytics.onPromotionDetailShow(data.first)
                    showPrizeDetailIfNeeded(data.first)
                }
            }
            // Tagging the failure with PromotionError lets onRetryAction recognise it and reload.
            result.onFailureError(PromotionError)
        }
    }

    private fun showPrizeDetailIfNeeded(promo: PromotionDetail) {
        // A null prize from the interactor means no prize screen is posted.
        getPromotionPrizeInteractor.invoke(promo)?.let { prize ->
            post(PromotionViewEvent.ShowPrizeFragment(prize))
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only this error's retry triggers a reload, and it does so with the refresh flag on.
        if (action == PromotionError) {
            loadPromotion(true)
        }
    }
}
