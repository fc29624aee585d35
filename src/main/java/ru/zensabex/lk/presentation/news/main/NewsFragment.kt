/*
 * Hosts the news screen: a stories strip above a tab field whose pages are a news feed view and an
 * education view. Input from these views becomes NewsAction calls on NewsViewModel. The view
 * model's LiveData states and NewsEvent commands flow back into the render and process methods
 * bound in onViewCreated. A PopupMessageViewModel works alongside promos: its callback sends
 * CheckPromos, a ShowPromo event opens a promo whose return triggers showPromoIfNeeded, and
 * NoMorePromos hands control back for lower-priority messages. Stories open in a separate
 * activity, and any return from it reloads the strip.
 */
package ru.zensabex.lk.presentation.news.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.inject
import ru.zensabex.core.domain.model.news.NewsTabId
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.StoryAnalyticsFlow
import ru.zensabex.lk.domain.model.PopupMessageScreenCode
import ru.zensabex.lk.domain.promo.showPromo
import ru.zensabex.lk.education.presentation.EducationField
import ru.zensabex.lk.education.presentation.EducationFieldState
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.EducationCourseArgs
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.presentation.news.fields.alfa.AlfaNewsField
import ru.zensabex.lk.presentation.news.fields.alfa.AlfaNewsState
import ru.zensabex.lk.presentation.news.fields.stories.StoriesState
import ru.zensabex.lk.presentation.popup_message.PopupMessageViewAction
import ru.zensabex.lk.presentation.popup_message.PopupMessageViewModel
import ru.zensabex.lk.presentation.popup_message.processPopupMessageEvent
import ru.zensabex.lk.presentation.stories.StoriesActivity
import ru.zensabex.lk.presentation.stories.StoriesArgs
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.viewBinding
import ru.zensabex.ui.views.tab.ImageTextTab

/**
 * Request code given to showPromo and matched in onActivityResult; that method ignores any other
 * request code.
 */
private const val REQUEST_PROMO = 8888

class NewsFragment : BaseFragment(R.layout.fragment_news) {

    private val binding by viewBinding { FragmentNewsBinding(it) }

    /**
     * Both page views are created once per fragment instance on first use. They are reused as tab
     * pages by defaultTabsList and by the listeners set in onViewCreated.
     */
    private val alfaNewsField by lazy { AlfaNewsField(requireContext()) }

    private val educationField by lazy { EducationField(requireContext()) }

    private val storyFlow by inject<StoryAnalyticsFlow>()

    private val viewModel: NewsViewModel by lazy {
        ViewModelProvider(this)[NewsViewModel::class.java]
    }

    /**
     * Built through a factory so it receives the NEWS screen code; ViewModelProvider keeps the
     * same instance for this fragment when its view is recreated.
     */
    private val popupMessageViewModel: PopupMessageViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { PopupMessageViewModel(PopupMessageScreenCode.NEWS) }
        )[PopupMessageViewModel::class.java]
    }

    /**
     * Catalog of every tab the screen can show. renderTabs picks entries from it by id, so every
     * id the view model offers must appear here, because first throws when nothing matches.
     */
    private val defaultTabsList by lazy {
        listOf(
            ImageTextTab(
                id = NewsTabId.NEWS,
                title = LL.interesting_news_page_title,
                view = alfaNewsField,
                imageUrl = LL.interesting_news_page_title_image_url
            ),
            ImageTextTab(
                id = NewsTabId.EDUCATION,
                title = LL.interesting_education_page_title,
                view = educationField,
                imageUrl = LL.interesting_education_page_title_image_url
            )
        )
    }

    /**
     * Registered in a property initializer, since the Activity Result API requires registration
     * before the fragment is started. The returned result is ignored, and every return reloads the
     * stories.
     */
    private val storyResultContract = registerForActivityResult(StoriesActivity.Contract()) { _ ->
        viewModel.action(NewsAction.Stories.Reload)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addTopInset()

        binding.storiesListField.addTopInset()
        // Listeners are assigned before the LiveData observers below, so the first rendered states
        // already have their callbacks in place.
        binding.storiesListField.onStoryClickedListener = { story, position ->
            showStories(story, position)
        }
        binding.storiesListField.onFavoritesClickedListener = { showFavoriteStories() }

        alfaNewsField.onNewsClickedListener = { newsId ->
            viewModel.action(NewsAction.News.OnNewsClicked(newsId))
        }
        alfaNewsField.onPaginateListener = {
            viewModel.action(NewsAction.News.LoadNextData)
        }
        alfaNewsField.onChipsClicked = { chips ->
            viewModel.action(NewsAction.News.OnChipsClicked(chips))
        }

        educationField.onCourseClicked = { courseId ->
            viewModel.action(NewsAction.Education.OnCourseClicked(courseId))
        }
        educationField.onCertificateClicked = {
            viewModel.action(NewsAction.Education.OnCertificateClicked)
        }

        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()

        observeBase(viewModel)

        viewModel.tabsList.observe(viewLifecycleOwner, ::renderTabs)
        viewModel.activeTab.observe(viewLifecycleOwner, ::renderActiveTab)

        viewModel.storiesViewState.observe(viewLifecycleOwner, ::renderStories)
        viewModel.newsViewState.observe(viewLifecycleOwner, ::renderNews)
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        viewModel.educationViewModelViewState.observe(viewLifecycleOwner, ::renderEducation)

        // processPopupMessageEvent gets a checkPromos callback that asks the news view model to
        // check promos. The view model later answers with ShowPromo or NoMorePromos in
        // processEvent.
        popupMessageViewModel.viewEvents.observe(viewLifecycleOwner) {
            processPopupMessageEvent(
                event = it,
                popupMessageViewModel = popupMessageViewModel,
                checkPromos = {
                    viewModel.action(NewsAction.CheckPromos)
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment becomes visible, not only when it is first created.
        viewModel.onStart()
    }

    private fun renderActiveTab(activeTab: NewsTabId) {
        binding.tabField.setActiveTab(activeTab)
        // Activating a tab also hides the keyboard and moves focus to the root view.
        hideKeyboard()
        binding.root.requestFocus()
    }

    private fun renderTabs(tabs: List<NewsTabId>) {
        // Ignore tab selection while the tabs are being replaced
        binding.tabField.onTabSelectedListener = { }
        binding.tabField.setTabs(
            tabs.map { tabId ->
                defaultTabsList.first { it.id == tabId }
            }
        )

        // The active tab is restored only if it is still among the new tabs; otherwise the tab
        // field keeps whatever selection setTabs left.
        viewModel.activeTab.value
            ?.takeIf { tabs.contains(it) }
            ?.let(binding.tabField::setActiveTab)

        // Restored only after setTabs and setActiveTab, so those programmatic changes don't send
        // SwitchTab back to the view model.
        binding.tabField.onTabSelectedListener = {
            viewModel.action(NewsAction.SwitchTab(it as NewsTabId))
        }
    }

    private fun renderStories(state: StoriesState) {
        binding.storiesListField.state = state
        // An empty Show collapses the app bar and hides the stories container; Loading or a
        // non-empty Show only updates the field.
        if (state is StoriesState.Show && state.stories.isEmpty()) {
            binding.appBar.setExpanded(false)
            binding.storiesListRootContainer.setGone()
        }
    }

    private fun renderNews(state: AlfaNewsState) {
        alfaNewsField.state = state
    }

    private fun renderEducation(state: EducationFieldState) {
        educationField.state = state
    }

    private fun processEvent(event: NewsEvent) {
        // Top-level events are handled here; the News and Education groups go to their own
        // handlers.
        when (event) {
            is NewsEvent.ShowPromo -> {
                // The request code handled in onActivityResult
                showPromo(event.promo, REQUEST_PROMO)
            }

            is NewsEvent.NoMorePromos -> {
                // No promo is left to show, so control returns to the popup view model to check
                // its non-priority messages.
                popupMessageViewModel.action(PopupMessageViewAction.CheckNotPriorityPopupMessages)
            }

            is NewsEvent.OpenNews -> {
                navigateOnNews(event.args)
            }

            is NewsEvent.News -> {
                processNews(event)
            }

            is NewsEvent.Education -> {
                processEducation(event)
            }
        }
    }

    private fun processNews(event: NewsEvent.News) {
        when (event) {
            is NewsEvent.News.OpenNews -> {
                navigateOnNews(event.args)
            }
        }
    }

    private fun processEducation(event: NewsEvent.Education) {
        when (event) {
            is NewsEvent.Education.ToEducationCourse -> {
                navigateOnEducationCourse(event.args)
            }

            is NewsEvent.Education.ToEducationLessons -> {
                navigateOnEducationLessons(event.args)
            }

            is NewsEvent.Education.ToCertificates -> {
                nav(NewsFragmentDirections.toCertificatesFragment())
            }

            is NewsEvent.Education.SwitchTab -> {
                // A tab change requested by education is sent back to the view model as an action
                // rather than applied to the tab field directly.
                viewModel.action(NewsAction.SwitchTab(event.tabId))
            }
        }
    }

    private fun navigateOnEducationCourse(args: EducationCourseArgs) {
        // The tab is switched to EDUCATION before navigating, so that tab is the active one when
        // the user comes back.
        viewModel.action(NewsAction.SwitchTab(tabId = NewsTabId.EDUCATION))
        jNav(NavigationScreen.Education(args))
    }

    private fun navigateOnEducationLessons(args: EducationLessonsListArgs) {
        viewModel.action(NewsAction.SwitchTab(tabId = NewsTabId.EDUCATION))
        jNav(NavigationScreen.EducationLessons(args))
    }

    private fun navigateOnNews(args: NewsDetailsArgs) {
        jNav(NavigationScreen.NewsDetails(args))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the promo request, the result code and data are ignored, and showPromoIfNeeded is
        // called after any return from the promo screen.
        when (requestCode) {
            REQUEST_PROMO -> viewModel.showPromoIfNeeded()
        }
    }

    private fun showStories(
        story: Story,
        position: Int
    ) {
        // The tap and its position are reported to analytics before the stories activity opens in
        // feed mode at that story.
        storyFlow.onStoryListItemClick(story, position)
        storyResultContract.launch(StoriesArgs.Feed(story.id, Story.Place.NEWS))
    }

    private fun showFavoriteStories() {
        // Favorites open without an analytics call; the shared contract still reloads stories on
        // return.
        storyResultContract.launch(StoriesArgs.Favorites(Story.Place.NEWS))
    }

}
