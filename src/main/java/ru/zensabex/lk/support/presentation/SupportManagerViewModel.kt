/*
 * Backs the support screen. It loads the client's manager, the manager's contact options, the FAQ
 * tree and the FAQ search toggle into one view state, and turns taps into analytics calls plus
 * one-shot view events. At creation it starts loading, begins listening for FAQ deeplinks on a
 * shared channel, and may ask for push permission. Most handlers read `state`, so they rely on a
 * successful load. Search text runs through a held, cancellable job with a minimum length and a
 * debounce.
 */
package ru.zensabex.lk.support.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.interactor.GetPushRequestNeededInteractor
import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.findPathInFAQuestionsTree
import ru.zensabex.core.domain.model.news.DeeplinkNewsTab
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.lk.navigation.args.FaqAnswerArgs
import ru.zensabex.lk.support.analytics.FAQAnalytics
import ru.zensabex.lk.support.domain.model.SupportDeeplinksProcessed
import ru.zensabex.lk.support.domain.repository.FaqsRepository
import ru.zensabex.manager.domain.GetManagerContactOptionsInteractor
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.manager.presentation.estimate.ManagerEstimateArgs
import ru.zensabex.manager.presentation.util.managerShareText
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Only `isRich` must be passed in; every other dependency defaults to a Koin lookup, so tests can
 * supply substitutes. `supportFlow` is looked up by the raw `Channel` class.
 */
public class SupportManagerViewModel(
    private val isRich: Boolean,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val managerRepository: ManagerRepository = KoinJavaComponent.get(ManagerRepository::class.java),
    private val getManagerContactOptionsInteractor: GetManagerContactOptionsInteractor = KoinJavaComponent.get(GetManagerContactOptionsInteractor::class.java),
    private val faqsRepository: FaqsRepository = KoinJavaComponent.get(FaqsRepository::class.java),
    private val putDeeplinkRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val analytics: FAQAnalytics = KoinJavaComponent.get(FAQAnalytics::class.java),
    private val supportFlow: Channel<SupportDeeplinksProcessed> = KoinJavaComponent.get(Channel::class.java),
    private val settingsFeatureUsecase: SettingsFeatureUsecase = KoinJavaComponent.get(SettingsFeatureUsecase::class.java),
    private val getPushRequestNeededInteractor: GetPushRequestNeededInteractor = KoinJavaComponent.get(GetPushRequestNeededInteractor::class.java),
    private val toggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java),
) : BaseViewModel<SupportManagerViewEvent>() {
    /**
     * A new logger is built on every access, bound to this view model.
     */
    public override val logger: ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Holds the debounced search coroutine so a too-short query can cancel it.
     */
    private val searchJob = JobHolder(viewModelScope)
    /**
     * Read once at construction; it supplies `searchStar` (the minimum query length) and
     * `requestsDebounce`.
     */
    private val searchConfig = faqsRepository.getConfig()

    private val viewState = MutableLiveData<SupportManagerViewState>()
    /**
     * Reads and writes `viewState.value`, so each `state = state.copy(...)` publishes a new value
     * to observers. `copy` needs a loaded state to exist.
     */
    private var state by viewState.delegate()

    public fun getViewState(): LiveData<SupportManagerViewState> = viewState

    /**
     * Order matters: loading starts first, then the deeplink collector, then the push check.
     */
    init {
        loadInitial()
        getDeeplinks()
        checkPushes()
    }

    // Deeplinks are opened in the rich layout only when the client also has a personal manager
    private fun getDeeplinks(): Job = viewModelScope.launch {
        // The manager is fetched again here. A failure counts as "no manager", so deeplinks are
        // still handled, but in the non-rich layout.
        val hasManager = runCatching {
            managerRepository.getManagerInfo()
        }.getOrNull()?.hasPersonalManager ?: false

        // For example, `isRich = true` with no personal manager gives `false`, so the FAQ opens
        // non-rich.
        val richManager = isRich && hasManager

        // Suspends for the life of `viewModelScope`. Each channel element goes to only one
        // receiver, so another collector of the same channel competes for events.
        supportFlow.receiveAsFlow().collect { event ->
            processDeeplink(richManager, event)
        }
    }

    private fun processDeeplink(
        isRichManager: Boolean,
        params: SupportDeeplinksProcessed,
    ) {
        // `ShowFaqQuestion` is the only case handled; its path is passed through unchanged.
        when (params) {
            is SupportDeeplinksProcessed.ShowFaqQuestion ->
                post(
                    SupportManagerViewEvent.NavigateFaqQuestions(
                        rich = isRichManager,
                        path = params.path,
                    ),
                )
        }
    }

    public override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // A retry reruns the whole load, not only the step that failed.
        loadInitial()
    }

    private fun loadInitial() {
        launchIO(showProgress = true) {
            // Any failure among the four steps yields a single failed result, so the state is
            // either fully built or not set at all.
            val result = runCatching {
                val manager = managerRepository.getManagerInfo()
                val contact = getManagerContactOptionsInteractor(manager)
                val faqs = faqsRepository.getFaqs()

                val settings = toggler.isEnabled(Feature.SHOW_FAQ_SEARCH)
                SupportManagerViewState(manager, contact, ListState.Categories(faqs), settings)
            }
            // `LiveData.value` may only be set on the main thread, hence the switch to Main. The
            // analytics event depends on both the rich flag and the loaded manager.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    viewState.value = it
                    if (isRich && it.hasPersonalManager) analytics.faqShown()
                    else analytics.faqSupportShown()
                }
            }

            val error = result.exceptionOrNull()
            // On the JVM the coroutine `CancellationException` is this class, so a cancelled load
            // is neither logged nor shown as an error.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
    }

    private fun checkPushes() {
        // Checked synchronously during `init`.
        if (getPushRequestNeededInteractor()) {
            post(SupportManagerViewEvent.RequestPushPermission)
        }
    }

    public fun onShareIkClicked() {
        analytics.faqShareClicked()
        // With no share text, the tap is recorded in analytics but no event is posted.
        state.options.shareText?.also { share ->
            post(SupportManagerViewEvent.ShareContact(share))
        }
    }

    public fun onRateIkClicked() {
        analytics.faqRateClicked()
        state.manager.let {
            post(
                SupportManagerViewEvent.ShowRateBottom(
                    ManagerEstimateArgs(
                        managerId = it.id,
                        name = it.firstLastName,
                        avatarUrl = it.avatarUrl.orEmpty(),
                        shareText = it.managerShareText,
                    ),
                ),
            )
        }
    }

    public fun onHelpClicked() {
        analytics.faqSupportClicked()
        post(SupportManagerViewEvent.NavigateBaseHelp)
    }

    public fun onCallClicked() {
        // `isManager = false` marks the contact-center actions, as opposed to the personal-manager
        // ones below.
        analytics.faqCallClicked(isManager = false)
        post(SupportManagerViewEvent.ShowContactCenterCallBottom)
    }

    public fun onMessageClicked() {
        analytics.faqMessageClicked(isManager = false)
        post(SupportManagerViewEvent.NavigateChat)
    }

    public fun onCallManagerClicked() {
        analytics.faqCallClicked(isManager = true)
        // A manager without a phone produces only the analytics call.
        state.manager.phone?.let {
            post(
                SupportManagerViewEvent.ShowManagerCallBottom(it),
            )
        }
    }

    public fun onMessageManagerClicked() {
        analytics.faqMessageClicked(isManager = true)

        state.manager.let {
            post(SupportManagerViewEvent.ShowManagerMessageBottom(it.email, it.phone, it.telegramName))
        }
    }

    public fun onFAQuestionClicked(question: FAQuestion) {
        analytics.faqQuestionClicked(id = question.id)

        post(SupportManagerViewEvent.NavigateFaq(FaqAnswerArgs.ByQuestion(question)))
    }

    public fun onSearchTextUpdated(text: String) {
        // Repeating the same text does nothing, so a duplicate callback does not restart the
        // search.
        if (text == state.searchText) return

        state = state.copy(searchText = text)
        // For example, with `searchStar = 3`, the text "  ab " trims to 2 characters: the category
        // list is restored and any pending search is cancelled. Every `ListState` carries the full
        // FAQ tree in `faq`, so it can always be restored.
        if (text.trim().length < searchConfig.searchStar) {
            state = state.copy(list = ListState.Categories(state.list.faq))
            searchJob.cancel()
            return
        }

        searchJob.launch {
            // Loading is shown before the debounce delay. The query sent is the untrimmed text.
            state = state.copy(list = ListState.Loading(state.list.faq))
            delay(searchConfig.requestsDebounce)

            // Cancellation is rethrown so a cancelled search stops. Any other failure becomes an
            // empty result rather than an error.
            val ids = runCatching { faqsRepository.search(text) }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull().orEmpty()
            // Each returned id is looked up in the FAQ tree, and the path's first element is kept.
            // Ids not found in the tree are dropped.
            val questions = ids.mapNotNull {
                state.list.faq.findPathInFAQuestionsTree(it)?.firstOrNull()
            }
            state = state.copy(list = ListState.SearchResult(state.list.faq, questions))
        }
    }

    public fun onEducationBannerClicked() {
        analytics.faqBannerClicked()

        // Stores an internal deeplink to the education news tab; no view event is posted here.
        putDeeplinkRepository.putDeeplink(
            DeeplinkAction.News.Main(
                tabId = DeeplinkNewsTab.EDUCATION,
                raw = null,
            ),
            DeeplinkSource.Internal,
        )
    }

    public fun setPushEnable(granted: Boolean) {
        // A denial leaves settings untouched; a grant turns pushes on.
        if (!granted) return
        launchAndForget {
            settingsFeatureUsecase.updatePushes(true)
        }
    }
}
