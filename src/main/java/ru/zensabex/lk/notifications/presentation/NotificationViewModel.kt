/*
 * Drives a notifications screen with two tabs: undated offers grouped by send date with an unread
 * count, and a paged list of info notifications. The whole screen is one NotNullMutableLiveData
 * snapshot, read and replaced through the `state` property. Network work runs inside launchIO, and
 * its results and errors are applied back on the main dispatcher. Info paging is driven by
 * askInfoNextPage; a failed page blocks further paging until the InfoNextPageError retry clears
 * the flag. Construction starts the first load and the push-permission check.
 */
package ru.zensabex.lk.notifications.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.Clock
import ru.zensabex.core.domain.interactor.GetPushRequestNeededInteractor
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.lk.notifications.domain.model.NotificationMessage
import ru.zensabex.lk.notifications.domain.repository.NotificationsRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class NotificationViewModel(
    private val errorLoggerBuilder: ErrorLogger.Builder = get(ErrorLogger.Builder::class.java),
    private val deeplinkRepository: PutDeeplinkRepository = get(PutDeeplinkRepository::class.java),
    private val repository: NotificationsRepository = get(NotificationsRepository::class.java),
    private val clock: Clock = get(Clock::class.java),
    private val settingsFeatureUsecase: SettingsFeatureUsecase = get(SettingsFeatureUsecase::class.java),
    private val pushRequestNeededInteractor: GetPushRequestNeededInteractor = get(GetPushRequestNeededInteractor::class.java),
) : BaseViewModel<NotificationViewEvent>() {

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * Starts with only today's date; the other fields keep their defaults until loadInitial
     * succeeds.
     */
    private val _viewState = NotNullMutableLiveData(
        NotificationViewState(today = clock.nowLocalDate())
    )
    private var state by _viewState.delegate()

    val viewState: LiveData<NotificationViewState> = _viewState

    // Set when a next page fails; then only the retry asks again, not the list's scroll listener.
    private var infoNextPageFailed = false

    init {
        // loadInitial only launches a coroutine, so checkPushes runs without waiting for any data.
        loadInitial()
        checkPushes()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // The flag must be cleared first, because askInfoNextPage returns early while it is set.
        if (action == InfoNextPageError) {
            infoNextPageFailed = false
            askInfoNextPage()
        }
    }

    private fun loadInitial() {
        launchIO {
            runCatching {
                // The three requests run in sequence, and any failure drops all of them, so the
                // screen keeps its initial state.
                val offersNotDatedList = repository.getOfferNotifications()
                val unreadPushesCount = repository.getNotificationsCount()
                val infoNotifications = repository.getInfoNotifications(
                    pageSize = state.infoState.pageSize,
                    pageNumber = 1
                )
                val infoState = when {
                    // Empty is chosen only when the first page is both last and empty; an empty
                    // page that is not last still yields Data, so paging can continue.
                    infoNotifications.isLastPage && infoNotifications.notifications.isEmpty() -> ItemsState.Empty
                    else -> ItemsState.Data(
                        allItems = infoNotifications.notifications,
                        bottomLoadingIsVisible = false,
                        pageNumber = infoNotifications.currentPage,
                        isLastPage = infoNotifications.isLastPage
                    )
                }
                NotificationViewState(
                    today = clock.nowLocalDate(),
                    offerItems = offersNotDatedList.groupBy { it.sendDate },
                    offersUnread = unreadPushesCount.takeIf { it > 0 },
                    infoState = infoState
                )
            }.also { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    // Only success touches state; a failure is handled by the onFailure chain
                    // below and leaves the previous state in place.
                    result.onSuccess {
                        state = it
                    }
                }
            }.onFailure { throwable ->
                throwable.takeIf { it !is CancellationException }
                    ?.let(::logError)
                    ?.also {
                        viewModelScope.launch(Dispatchers.Main) {
                            showErrorMessage()
                        }
                    }
            }
        }
    }

    private fun checkPushes() {
        if (pushRequestNeededInteractor()) post(NotificationViewEvent.RequestPushPermission)
    }

    fun onOfferClicked(message: NotificationMessage) {
        // A URL takes precedence over an action. A message with neither does nothing and is not
        // marked read.
        val externalUrl = message.options?.url
        if (externalUrl != null) {
            // Marking as read is fire-and-forget, and the page opens without waiting for it.
            launchAndForget {
                repository.setPushRead(message.id)
            }
            post(NotificationViewEvent.OpenWeb(externalUrl))
            return
        }
        val action = message.options?.action
        if (action != null) {
            launchAndForget {
                repository.setPushRead(message.id)
            }
            deeplinkRepository.putDeeplink(action, DeeplinkSource.NotificationHistory)
        }
    }

    fun onSwitchClicked(activeTab: NotificationTab) {
        state = state.copy(activeTab = activeTab)
    }

    fun askInfoNextPage() {
        // Only a Data state can page. Empty or any other state returns here.
        val infoState = (state.infoState as? ItemsState.Data) ?: return
        if (infoState.isLastPage || infoNextPageFailed) return

        // The spinner is shown before the request starts. The captured snapshot supplies the page,
        // so after page 2 this asks for page 3.
        state = state.copy(infoState = infoState.copy(bottomLoadingIsVisible = true))
        launchIO {
            runCatching {
                val nextPageResult = repository.getInfoNotifications(
                    pageSize = infoState.pageSize,
                    pageNumber = infoState.pageNumber + 1
                )
                // The new page is appended to the snapshot's items, not to whatever state holds
                // when the request finishes.
                ItemsState.Data(
                    allItems = infoState.allItems + nextPageResult.notifications,
                    bottomLoadingIsVisible = false,
                    pageNumber = nextPageResult.currentPage,
                    isLastPage = nextPageResult.isLastPage
                )
            }.also { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    result.onSuccess {
                        state = state.copy(infoState = it)
                    }.onFailure {
                        // This blocks later scroll-driven requests and hides the spinner on the
                        // state as it is now.
                        infoNextPageFailed = true
                        (state.infoState as? ItemsState.Data)?.let { current ->
                            state = state.copy(infoState = current.copy(bottomLoadingIsVisible = false))
                        }
                    }
                }
            }.onFailure { throwable ->
                throwable.takeIf { it !is CancellationException }
                    ?.let(::logError)
                    ?.also {
                        viewModelScope.launch(Dispatchers.Main) {
                            // One retry action is added per failed page; its handling is in
                            // onRetryAction.
                            addErrorAction(InfoNextPageError)
                        }
                    }
            }
        }
    }

    fun setPushEnable(granted: Boolean) {
        // A denial changes nothing. Only a grant turns pushes on.
        if (!granted) return
        launchAndForget {
            settingsFeatureUsecase.updatePushes(isEnable = true)
        }
    }
}
