/*
 * Drives playback of a single story: it preloads every image slide through a local caching proxy,
 * then shows the first slide, and afterwards moves between slides on taps, timer ends and button
 * actions. The view state stays Loading until preloading succeeds. After that, updateNewState
 * builds Show states, and an image slide can only be reached once its proxy url is in localCache.
 * One-shot commands (close, open link, and completion with a direction) go out through post. Each
 * navigation or action step also reports to the analytics flow. If preloading fails, the screen
 * stays in Loading and an error message is shown.
 */
package ru.zensabex.lk.presentation.stories.single

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.Clock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryFileType
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.cache_server.ProxyCacheServer
import ru.zensabex.data.cache_server.UriProxyCacheServer
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.FinishType
import ru.zensabex.lk.analytics.flow.StoryAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

/**
 * Dependencies default to Koin lookups, and the pictures cache keeps its files in a "stories"
 * downloads storage.
 */
class StoryViewModel(
    private val story: Story,
    private val analytics: StoryAnalyticsFlow = KoinJavaComponent.get(StoryAnalyticsFlow::class.java),
    private val deeplinkActionsRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
    private val picturesCacheServer: ProxyCacheServer = UriProxyCacheServer(
        DownloadsFileStorage(
        AppMain.context, "stories",
        2,
        KoinJavaComponent.get(Clock::class.java)
    ))
) : BaseViewModel<StoryViewEvents>() {


    private val _viewState = NotNullMutableLiveData<StoryViewState>(StoryViewState.Loading(story))
    /**
     * Because of distinctUntilChanged, assigning a state equal to the current one does not notify
     * observers.
     */
    val viewState: LiveData<StoryViewState> = _viewState.distinctUntilChanged()

    // File id to the local proxy url of a preloaded image
    private val localCache = mutableMapOf<Long, String>()

    init {
        // Preloading starts at construction, so the first slide appears only after all images have
        // a proxy url.
        loadAllPictures()
    }

    fun onClose() {
        analytics.onCloseBy(FinishType.CLOSE_FROM_EXIT)
        post(StoryViewEvents.Close)
    }

    fun onNextSlide() {
        // Taps are ignored while loading or in any other non-Show state.
        val newState = _viewState.value as? StoryViewState.Show ?: return
        analytics.onCloseBy(FinishType.CLOSE_FROM_PREVIOUS_TAP)
        switchNextSlide(newState)
    }

    private fun switchNextSlide(newState: StoryViewState.Show) {
        // Moving past the last slide ends the story forward with OnCompleted(true) and leaves the
        // state unchanged.
        if (newState.isLastSlide) {
            post(StoryViewEvents.OnCompleted(true))
        } else {
            updateNewState(newState.currentSlide + 1)
        }
    }

    fun onPrevSlide() {
        val newState = _viewState.value as? StoryViewState.Show ?: return
        analytics.onCloseBy(FinishType.CLOSE_FROM_NEXT_TAP)
        // Going back from slide 0 reports OnCompleted(false) and leaves the state unchanged.
        if (newState.currentSlide == 0) {
            post(StoryViewEvents.OnCompleted(false))
        } else {
            updateNewState(newState.currentSlide - 1)
        }
    }

    private fun updateNewState(newSlide: Int) {
        // An index outside files leaves the state as it is; for example, index 5 in a 3-file story
        // returns here.
        val slideData = story.files.getOrNull(newSlide) ?: return
        // Video and YouTube slides stream from their own url. All other types need a preloaded
        // proxy url, and without one the slide is not shown.
        val url = when (slideData.type) {
            StoryFileType.VIDEO, StoryFileType.YOUTUBE -> {
                slideData.url
            }
            else -> {
                this.localCache[slideData.id] ?: return
            }
        }
        // Analytics learns the new ids only when the slide is actually shown.
        analytics.onIdsUpdated(story.id, slideData.id)
        _viewState.value = StoryViewState.Show(story, slideData, url, newSlide)
    }

    private fun loadAllPictures() {
        launchIO(true) {
            @Suppress("TooGenericExceptionCaught")
            runCatching {
                // Images are fetched one after another, and the first failure ends the loop, so
                // later images get no cache entry.
                story.files.filter { it.type == StoryFileType.IMAGE }.forEach {
                    val uri = picturesCacheServer.getProxyUrl(it.url)
                    localCache[it.id] = uri.toString()
                }
            }.also { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isSuccess) {
                        updateNewState(0)
                    }
                }
                // Cancellation of the coroutine is neither logged nor shown to the user.
                result.exceptionOrNull()?.let { if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        showErrorMessage(R.string.error)
                    }
                }}
            }
        }
    }

    fun onSlideWatchingFinish() {
        val newState = _viewState.value as? StoryViewState.Show ?: return
        switchNextSlide(newState)
        // Called when the slide timer ends; it advances exactly like a forward tap.
        analytics.onCloseBy(FinishType.CLOSE_FROM_TIME)
    }

    fun onActionClick() {
        val state = _viewState.value as? StoryViewState.Show ?: return
        // Slides without a button action ignore the click.
        val action = state.file.buttonAction ?: return
        when {
            action == ProposalAction.Close -> {
                analytics.onCloseBy(FinishType.CLOSE_FROM_ACTION)
                post(StoryViewEvents.Close)
            }
            action is ProposalAction.Deeplink -> {
                analytics.onCloseBy(FinishType.CLOSE_FROM_ACTION)
                deeplinkActionsRepository.putDeeplink(action.deeplink, DeeplinkSource.Stories)
                post(StoryViewEvents.Close)
            }
            action is ProposalAction.Event -> {
                analytics.onActionEvent(action.event, state.file.id, story.id)
                // Event actions keep the screen open and add the slide's file id to the disabled
                // ids; for example, clicking on file 42 adds 42 to them.
                val newState = state.copy(
                    actionDisabledFileIds = state.actionDisabledFileIds + state.file.id
                )
                _viewState.value = newState
            }
            action is ProposalAction.Poll -> {
                // Poll urls are personalised with the current account's investorId.
                openWebView(action.getPersonalUrl(accountProvider.account.investorId))
            }
            action is ProposalAction.WebView -> {
                openWebView(action.url)
            }
            action is ProposalAction.ExternalWebView -> {
                openWebView(action.url, externalBrowser = true)
            }
            // InfoMessage, and any action not matched above, does nothing.
            action == ProposalAction.InfoMessage -> {}
        }
    }

    private fun openWebView(url: String, externalBrowser: Boolean = false) {
        post(StoryViewEvents.OpenWebView(url, externalBrowser))
    }

    /**
     * A new logger is created on every access.
     */
    override val logger: ErrorLogger
        get() = createErrorLogger()
}
