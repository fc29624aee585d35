/*
 * Shows a paged news list for one fund or strategy, taken from the navigation arguments and drawn
 * in Compose from ShowcaseNewsViewModel's state. The view model is built from args.args id and
 * type. FragmentContent observes its viewState and shows a progress overlay, an empty view or the
 * news list. The pagination listener's load-more action calls loadNextPage. A card click goes to
 * the view model, which sends back a NavigateOnNews event; process turns that event into
 * navigation to the news details screen.
 */
package ru.zensabex.lk.presentation.showcase_news

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class ShowcaseNewsFragment : BaseComposeFragment() {

    private val args: ShowcaseNewsFragmentArgs by navArgs()

    /**
     * The view model is built on first access from args.args, so the navigation arguments must be
     * present by then.
     */
    internal val viewModel: ShowcaseNewsViewModel by alfaViewModel {
        ShowcaseNewsViewModel(
            id = args.args.id,
            type = args.args.type
        )
    }

    /**
     * The listener is created lazily, once per fragment instance, so every recomposition passes
     * the same listener into ShowcaseNewsView.
     */
    private val lazyScrollListener by lazy {
        LazyPaginationScrollListener(
            loadMoreAction = { viewModel.loadNextPage() },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are tied to viewLifecycleOwner, so delivery stops when the view is destroyed,
        // even though the fragment itself may live on.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
    }

    private fun process(event: ShowcaseNewsViewEvent) {
        when (event) {
            is ShowcaseNewsViewEvent.NavigateOnNews -> jNav(
                screen = NavigationScreen.NewsDetails(NewsDetailsArgs(event.newsId.id)),
            )
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightNavigationBar()
        activity?.let { it.setLightStatusBar() }
    }

    @Composable
    override fun FragmentContent() {
        // The value is null until the LiveData emits its first state.
        val viewState = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                NavBar(onBackClick = this@ShowcaseNewsFragment::onBack)
            }

            ScreenTitle(
                title = stringResource(
                    if (args.args.type.isPif) {
                        R.string.showcase_news_fund_title
                    } else {
                        R.string.showcase_news_strategy_title
                    }
                ),
            )

            // This runs on every recomposition, so the modal progress shows only while no state
            // has arrived yet and hides once one does.
            toggleModalProgress(show = viewState == null)

            when {
                viewState == null -> {
                    // nothing
                }

                // The empty view needs both loading to be finished and no news. An empty list with
                // showLoading still true goes to the else branch and shows ShowcaseNewsView.
                !viewState.showLoading && viewState.allNews.isEmpty() -> {
                    ShowcaseEmptyNewsView()
                }

                else -> {
                    ShowcaseNewsView(
                        viewState = viewState,
                        lazyScrollListener = lazyScrollListener,
                        onCardClick = { viewModel.onNewsClicked(it) }
                    )
                }
            }
        }
    }
}
