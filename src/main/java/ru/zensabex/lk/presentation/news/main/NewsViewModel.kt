/*
 * Drives the news screen by routing user actions to three sub view models (news, stories and
 * education) and exposing their view states together with its own tab state. Tab selection lives
 * in a single NewsState held by _viewState and is changed by three paths: user tab switches, the
 * loaded tab list and incoming deeplinks. Deeplinks arrive through a channel collected for the
 * life of viewModelScope and are turned into either tab changes or education navigation calls.
 * Promo lookups and tab loading run in background coroutines and post their results or errors back
 * on the main dispatcher.
 */
package ru.zensabex.lk.presentation.news.main

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.news.DeeplinkNewsTab
import ru.zensabex.core.domain.model.news.NewsTabId
import ru.zensabex.lk.analytics.flow.ClientNewsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.usecase.deeplinks.client.DeeplinkFlowHolder
import ru.zensabex.lk.domain.interactor.news.GetNewsTabsInteractor
import ru.zensabex.lk.domain.model.news.AlfaNewsChips
import ru.zensabex.lk.domain.promo.PromoPlace
import ru.zensabex.lk.domain.promo.PromoStrategy
import ru.zensabex.lk.presentation.news.subviewmodels.EducationViewModel
import ru.zensabex.lk.presentation.news.subviewmodels.NewsSubViewModel
import ru.zensabex.lk.presentation.news.subviewmodels.StoriesSubViewModel
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.presentation.utils.mapDistinct

/**
 * Every collaborator has a default, so the view model can be built with no arguments, and tests
 * can pass their own instances instead.
 */
class NewsViewModel(
    private val promoInteractor: PromoStrategy = PromoStrategy(),
    private val clientNewsAnalyticsFlow: ClientNewsAnalyticsFlow = KoinJavaComponent.get(ClientNewsAnalyticsFlow::class.java),
    private val getNewsTabsInteractor: GetNewsTabsInteractor = GetNewsTabsInteractor(),
    internal val deeplinksFlow: DeeplinkFlowHolder = DeeplinkFlowHolder,
    private val newsSubViewModel: NewsSubViewModel = NewsSubViewModel(),
    private val storiesSubViewModel: StoriesSubViewModel = StoriesSubViewModel(),
    private val educationViewModel: EducationViewModel = EducationViewModel(),
) : ComponentViewModel<NewsEvent>() {
    private val _viewState = NotNullMutableLiveData(NewsState())

    /**
     * Reads and writes of state go through _viewState, so tabsList and activeTab below are derived
     * from whatever state was last assigned.
     */
    internal var state by delegate(_viewState)

    val tabsList = _viewState.mapDistinct { it.tabsList }
    val activeTab = _viewState.mapDistinct { it.tabId }

    val storiesViewState = storiesSubViewModel.viewState
    val newsViewState = newsSubViewModel.viewState

    val educationViewModelViewState = educationViewModel.viewState

    /**
     * The deeplink collector is launched first. The sub view models are registered before
     * loadInitial sends them their first Refresh, and tab loading starts last.
     */
    init {
        getDeeplinks()
        registerSubViewModel(newsSubViewModel)
        registerSubViewModel(storiesSubViewModel)
        registerSubViewModel(educationViewModel)

        loadInitial()
        makeTabs()
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * Only SwitchTab and CheckPromos are handled here; each other action group is forwarded
     * unchanged to the sub view model that owns it.
     */
    fun action(action: NewsAction) {
        when (action) {
            is NewsAction.News -> newsSubViewModel.action(action)
            is NewsAction.Stories -> storiesSubViewModel.action(action)
            is NewsAction.SwitchTab -> switchTab(action.tabId)
            is NewsAction.CheckPromos -> checkPromos()
            is NewsAction.Education -> educationViewModel.action(action)
        }
    }

    /**
     * Runs on each start and reloads only the stories, while the initial Refresh for all three sub
     * view models is sent once, from init.
     */
    fun onStart() {
        storiesSubViewModel.action(NewsAction.Stories.Reload)
    }

    private fun loadInitial() {
        storiesSubViewModel.action(NewsAction.Stories.Refresh)
        newsSubViewModel.action(NewsAction.News.Refresh)
        educationViewModel.action(NewsAction.Education.Refresh)
    }

    /**
     * A null promo posts NoMorePromos instead of ShowPromo. A cancelled lookup is neither logged
     * nor reported, while any other failure is logged and shown as an error message.
     */
    fun showPromoIfNeeded() {
        launchIO {
            runCatching { promoInteractor(PromoPlace.News) }
                .onSuccess { promo ->
                    viewModelScope.launch(Dispatchers.Main) {
                        if (promo != null) post(NewsEvent.ShowPromo(promo)) else post(NewsEvent.NoMorePromos)
                    }
                }.onFailure { e ->
                    if (e is CancellationException) return@onFailure
                    logError(e)
                    viewModelScope.launch(Dispatchers.Main) { showErrorMessage() }
                }
        }
    }
    /**
     * Waits 2000 ms in its own coroutine and then calls showPromoIfNeeded, which starts yet
     * another coroutine for the lookup itself.
     */
    private fun checkPromos() {
        launchIO {
            delay(timeMillis = 2000)
            showPromoIfNeeded()
        }
    }

    private fun switchTab(tabId: NewsTabId) {
        // Re-selecting the current tab sends no analytics and leaves state untouched. onTabClicked
        // must run before the copy so that prevTab is still the previous tab.
        if (tabId != state.tabId) {
            clientNewsAnalyticsFlow.onTabClicked(tabId = tabId, prevTab = state.tabId)
            clientNewsAnalyticsFlow.afInterestingTabChange(tabId)
            state = state.copy(tabId = tabId)
        }
    }

    /**
     * On failure the tab list keeps its NewsState default and only an error message is shown, with
     * no logging and no cancellation check, unlike showPromoIfNeeded.
     */
    private fun makeTabs() {
        launchIO {
            runCatching { createTabsList() }
                .onSuccess { list -> viewModelScope.launch(Dispatchers.Main) { state = state.copy(tabsList = list) } }
                .onFailure { showErrorMessage() }
        }
    }

    /**
     * The first tab returned is reported to analytics as the shown tab but is not written to
     * state.tabId. An empty list makes first() throw, so makeTabs shows an error instead of
     * storing the list.
     */
    private suspend fun createTabsList(): List<NewsTabId> {
        return getNewsTabsInteractor().also {
            val activeTab = it.first()
            clientNewsAnalyticsFlow.afInterestingShow(activeTab)
        }
    }

    /**
     * receiveAsFlow hands each channel element to one collector only, and collection lasts until
     * viewModelScope is cancelled.
     */
    private fun getDeeplinks() = viewModelScope.launch {
        deeplinksFlow.deeplinkNewsChannel
            .receiveAsFlow()
            .collect { checkDeeplink(it) }
    }

    /**
     * Raw ids from the deeplink are wrapped in the typed education ids. Module and ModuleIntro
     * both call moduleClicked with the same arguments.
     */
    internal fun checkDeeplink(deeplinkAction: DeeplinkAction.News) {
        when (deeplinkAction) {
            is DeeplinkAction.News.Main -> processTabsDeeplink(deeplinkAction)

            is DeeplinkAction.News.Edu.Course -> educationViewModel.onCourseClicked(EduCourseId(deeplinkAction.courseId))

            is DeeplinkAction.News.Edu.Module ->
                educationViewModel.moduleClicked(
                    courseId = EduCourseId(deeplinkAction.courseId),
                    moduleId = EduModuleId(deeplinkAction.moduleId),
                )

            is DeeplinkAction.News.Edu.Lesson -> educationViewModel.onLessonClicked(
                courseId = EduCourseId(deeplinkAction.courseId),
                moduleId = EduModuleId(deeplinkAction.moduleId),
                lessonId = EduLessonId(deeplinkAction.lessonId),
            )

            is DeeplinkAction.News.Edu.ModuleIntro -> educationViewModel.moduleClicked(
                courseId = EduCourseId(deeplinkAction.courseId),
                moduleId = EduModuleId(deeplinkAction.moduleId),
            )
        }
    }

    /**
     * Unlike switchTab, this sets tabId directly, even to the current tab, and sends no tab
     * analytics. NEWS, ANALYTICS and OTHER all open the NEWS tab, but only the first two also
     * select a chip. For example, ANALYTICS opens the NEWS tab with the ANALYTICS chip, while
     * OTHER keeps whatever chip was already selected. Any value not listed here changes nothing.
     */
    private fun processTabsDeeplink(deeplinkAction: DeeplinkAction.News.Main) {
        val tabId = deeplinkAction.tabId
        when {
            tabId == DeeplinkNewsTab.NEWS -> {
                state = state.copy(tabId = NewsTabId.NEWS)
                newsSubViewModel.action(NewsAction.News.OnChipsClicked(AlfaNewsChips.NEWS))
            }

            tabId == DeeplinkNewsTab.ANALYTICS -> {
                state = state.copy(tabId = NewsTabId.NEWS)
                newsSubViewModel.action(
                    NewsAction.News.OnChipsClicked(AlfaNewsChips.ANALYTICS)
                )
            }

            tabId == DeeplinkNewsTab.OTHER -> {
                state = state.copy(tabId = NewsTabId.NEWS)
            }

            tabId == DeeplinkNewsTab.EDUCATION -> {
                state = state.copy(tabId = NewsTabId.EDUCATION)
            }
        }
    }
}
