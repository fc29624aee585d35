/*
 * Drives the promotion task detail screen: it exposes the task's view state as LiveData and emits
 * close or open-URL events for the screen. On creation it reports the screen view to analytics and
 * starts loading the state in the background. For Telegram tasks that load first fetches the
 * investor's info, and the edited nickname later lives in that state. The action button saves that
 * nickname, if one exists, and then runs the task's button action. Failures in the background work
 * are logged and shown as an error message, except cancellation.
 */
package ru.zensabex.promotion.presentation.task_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.promotion.analytics.PromotionAnalytics
import ru.zensabex.promotion.domain.model.PromotionAction
import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.domain.model.PromotionTaskType
import ru.zensabex.promotion.domain.repository.PromotionRepository

class TaskDetailViewModel(
    private val args: TaskDetailArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val actionsRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val investorInfoRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java),
    private val promotionRepository: PromotionRepository = KoinJavaComponent.get(PromotionRepository::class.java),
    private val analytics: PromotionAnalytics = KoinJavaComponent.get(PromotionAnalytics::class.java)
): BaseViewModel<TaskDetailViewEvent>() {

    /**
     * A custom getter, so each access builds a new logger from the builder.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    val task: PromotionTask = args.task

    private val _viewState = MutableLiveData<TaskDetailViewState>()
    val viewState: LiveData<TaskDetailViewState> = _viewState
    private var state by delegate(_viewState)

    init {
        analytics.onPromotionTaskDetailShow(task)
        loadAll()
    }

    private fun loadAll() {
        launchIO {
            runCatching {
                // Only Telegram tasks need investor data; a null phone makes checkNotNull throw
                // inside runCatching, so the failure takes the error path and the state is never
                // set.
                val telegram = if (args.task.taskType == PromotionTaskType.TELEGRAM) getTgTask() else null
                TaskDetailViewState(args.task, args.type, taskTelegram = telegram)
            }.let { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    result.onSuccess { state = it }
                }
                val exception = result.exceptionOrNull()
                // Cancellation, such as the view model's scope ending, is not treated as an error
                // worth logging or showing.
                if (exception != null && exception !is CancellationException) {
                    logError(exception)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) {
                            showErrorMessage()
                        }
                    }
                }
            }
        }
    }

    private suspend fun getTgTask(): TaskTelegram {
        val investor = investorInfoRepository.getInvestorInfo()
        return TaskTelegram(
            checkNotNull(investor.phone) { "Task has empty phone =(" }
        )
    }

    fun onActionClick() {
        analytics.onPromotionTaskDetailActionClick(task)
        // The nickname is read from the current state, so edits made through onTelegrammChanged
        // are the ones saved; without a loaded Telegram state nothing is saved.
        _viewState.value?.taskTelegram?.let {
            saveTelegramm(it.nick)
        }
        // The save runs in the background and is not awaited, so the action below and any Close
        // event happen regardless of whether saving succeeds.
        when (val action = task.buttonAction) {
            is PromotionAction.Deeplink -> actionsRepository
                .putDeeplink(action.deeplink, DeeplinkSource.Promotion)
                .also { post(TaskDetailViewEvent.Close) }
            is PromotionAction.WebView -> post(TaskDetailViewEvent.ShowUrl(action.url))
            is PromotionAction.Close -> post(TaskDetailViewEvent.Close)
        }
    }

    private fun saveTelegramm(nick: String) {
        launchIO(true) {
            runCatching {
                promotionRepository.clientNicknameSave(nick)
                Unit
            }.let { result ->
                val exception = result.exceptionOrNull()
                // A successful save produces no feedback; only a non-cancellation failure is
                // logged and surfaced.
                if (exception != null && exception !is CancellationException) {
                    logError(exception)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) {
                            showErrorMessage()
                        }
                    }
                }
            }
        }
    }

    fun onCloseClick() {
        post(TaskDetailViewEvent.Close)
    }

    fun onTelegrammChanged(it: String) {
        // Edits are ignored until a Telegram state has loaded, so non-Telegram tasks and failed
        // loads leave the state untouched.
        val telegram = state.taskTelegram ?: return
        state = state.copy(
            taskTelegram = telegram.copy(
                nick = it
            )
        )
    }
}
