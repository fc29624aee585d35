/*
 * Turns popup messages for one screen into view events. On creation it asks the interactor for a
 * popup, at first limited to priority ones on screens where hasStories is true. A result posts
 * ShowPopupMessage, while null or a failure posts NoMorePopupMessages. The view answers through
 * action: a popup result runs its link side effect and asks for the next popup, and
 * CheckNotPriorityPopupMessages lifts the priority limit and asks again. The only mutable state
 * these paths share is priorityOnly.
 */
package ru.zensabex.lk.presentation.popup_message

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.model.PopupMessageActionType
import ru.zensabex.lk.domain.model.PopupMessageScreenCode
import ru.zensabex.lk.domain.popup_message.PopupMessageInteractor
import ru.zensabex.presentation.base.BaseViewModel

class PopupMessageViewModel(
    private val screen: PopupMessageScreenCode,
    private val popupMessageInteractor: PopupMessageInteractor = PopupMessageInteractor(),
    private val deeplinkActionsRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
) : BaseViewModel<PopupMessageViewEvent>() {

    /**
     * Starts true for screens such as MAIN and false for ANALYTICS; the code only ever sets it to
     * false later.
     */
    private var priorityOnly = screen.hasStories()

    /**
     * The getter builds a new logger on every access.
     */
    override val logger: ErrorLogger
        get() = createErrorLogger()

    init {
        showPopupMessageIfNeeded()
    }

    fun action(action: PopupMessageViewAction) = when (action) {
        is PopupMessageViewAction.OnPopupMessageResult -> this.onPopupMessageResult(action.action, action.url)
        is PopupMessageViewAction.CheckNotPriorityPopupMessages -> this.checkNotPriorityPopupMessages()
    }

    /**
     * Отображаем попап для текущего экрана
     */
    private fun showPopupMessageIfNeeded(): Job = launchIO {
        // runCatching turns any exception from the interactor into a failure, and the posts then
        // switch to the Main dispatcher.
        runCatching { popupMessageInteractor(screen, priorityOnly) }
            .onSuccess { params ->
                viewModelScope.launch(Dispatchers.Main) {
                    if (params != null) {
                        post(PopupMessageViewEvent.ShowPopupMessage(params))
                    } else {
                        // Carries the flag as it stands when the Main coroutine runs.
                        post(PopupMessageViewEvent.NoMorePopupMessages(priorityOnly))
                    }
                }
            }
            .onFailure { error ->
                if (error !is CancellationException) {
                    // Cancellation is skipped, so a cancelled job neither logs nor reports that
                    // popups ran out.
                    logError(error)
                    viewModelScope.launch(Dispatchers.Main) {
                        post(PopupMessageViewEvent.NoMorePopupMessages(priorityOnly))
                    }
                }
            }
    }

    /**
     * Проверяем есть ли еще попапы без приоритета
     */
    private fun checkNotPriorityPopupMessages() {
        // Must be cleared before the query, because showPopupMessageIfNeeded reads the flag inside
        // its coroutine.
        priorityOnly = false
        showPopupMessageIfNeeded()
    }

    private fun onPopupMessageResult(action: PopupMessageActionType?, url: String?) {
        when (action) {
            PopupMessageActionType.DEEPLINK -> {
                // Deeplinks go to the repository instead of becoming a view event; a null url is
                // ignored.
                url?.let { deeplinkActionsRepository.putDeeplink(it, DeeplinkSource.BottomSheet) }
            }
            PopupMessageActionType.WEBVIEW -> {
                url?.let { post(PopupMessageViewEvent.OpenLink(it, external = false)) }
            }
            PopupMessageActionType.EXTERNAL_LINK -> {
                url?.let { post(PopupMessageViewEvent.OpenLink(it, external = true)) }
            }
            else -> { /* дополнительных действий не требуется */ }
        }
        // Runs for every action, including null, so popups follow one after another until the
        // interactor returns null.
        showPopupMessageIfNeeded()
    }

    /**
     * Экраны, на которых сначала показываются только приоритетные попапы
     */
    private fun PopupMessageScreenCode.hasStories(): Boolean {
        // With no else branch, this when must stay exhaustive, so any new screen code needs a case
        // here.
        return when (this) {
            PopupMessageScreenCode.MAIN,
            PopupMessageScreenCode.SHOWCASE_CLIENT,
            PopupMessageScreenCode.SHOWCASE_GUEST,
            PopupMessageScreenCode.NEWS,
            PopupMessageScreenCode.CLIENT_PIF_DETAILS,
            PopupMessageScreenCode.CLIENT_DU_DETAILS,
            PopupMessageScreenCode.SETTINGS,
                -> true
            PopupMessageScreenCode.ANALYTICS,
            PopupMessageScreenCode.HISTORY_OPERATIONS,
            PopupMessageScreenCode.FUTURE_PAYMENTS,
                -> false
        }
    }

}
