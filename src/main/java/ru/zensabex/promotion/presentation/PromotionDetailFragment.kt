/*
 * Shows the detail screen for one promotion and routes the user's actions from it. The view model
 * is keyed by the promotion id from the navigation arguments. One-off view events from the view
 * model open a prize bottom sheet or navigate to task or prize details. The Compose content is
 * drawn from the view state and the refresh flag. Data is refreshed on every onStart, and a pull
 * gesture reloads the promotion. While data is loading or absent, shimmer placeholders replace the
 * content.
 */
package ru.zensabex.promotion.presentation

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.promotion.presentation.prize_detail.PrizeDetailBottomSheet
import ru.zensabex.promotion.presentation.views.RenderFaq
import ru.zensabex.promotion.presentation.views.PromotionDetailBanner
import ru.zensabex.promotion.presentation.views.RenderFinalAnimation
import ru.zensabex.promotion.presentation.views.RenderTasks
import ru.zensabex.promotion.presentation.views.RenderWinners
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.pull_refresh.PullRefreshIndicator
import ru.zensabex.ui.compose.components.pull_refresh.pullRefresh
import ru.zensabex.ui.compose.components.pull_refresh.rememberPullRefreshState
import ru.zensabex.ui.compose.components.shimmers.CardBigShimmer
import ru.zensabex.ui.compose.components.shimmers.CellCardShimmer
import ru.zensabex.ui.compose.components.shimmers.ParagraphShimmer
import ru.zensabex.ui.compose.components.shimmers.TitleBodyShimmer
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class PromotionDetailFragment : BaseComposeFragment() {
    private val args by navArgs<PromotionDetailFragmentArgs>()
    /**
     * The view model is created lazily, so args.args.promotionId is read only on first access. The
     * navigation arguments must therefore be in place before viewModel is touched.
     */
    internal val viewModel by alfaViewModel { PromotionDetailViewModel(PromotionId(args.args.promotionId)) }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are observed against viewLifecycleOwner, so the observer goes away with the view
        // and is attached again when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    /**
     * Prize bottom sheets are shown as dialogs, while task and prize details are opened through
     * the generated navigation directions.
     */
    private fun processEvent(it: PromotionViewEvent) {
        when (it) {
            is PromotionViewEvent.ShowPrizesBottomSheet -> {
                showDialog(PrizeDetailBottomSheet.new(it.prize))
            }

            is PromotionViewEvent.ShowTaskDetail -> {
                val detail = PromotionDetailFragmentDirections.toTaskDetail(it.args)
                nav(detail)
            }

            is PromotionViewEvent.ShowPrizeFragment -> {
                val detail = PromotionDetailFragmentDirections.toPrizeDetail(it.prize)
                nav(detail)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setThemedSystemBarsColor()
        // The refresh runs on every onStart, so coming back from a task or prize detail reloads
        // the screen.
        viewModel.refreshAll()
    }

    @Composable
    override fun FragmentContent() {
        val promotion = viewModel.viewState.observeAsState().value
        // A refresh state that has not emitted yet counts as refreshing. Until the first value
        // arrives, the shimmer shows and the indicator spins.
        val refresh = viewModel.refreshState.observeAsState().value ?: true
        val pullRefreshState = rememberPullRefreshState(refresh) {
            viewModel.loadPromotion(true)
        }
        // The title is an empty string until the promotion is loaded.
        val title = promotion?.promotion?.promotion?.name ?: ""

        Box(Modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
            NavBarContainer(
                Modifier
                    .fillMaxSize()
                    .background(CC.background.primary)
                    .navigationBarsPadding(),
                InitialStateNavBar.INITIAL,
                ScrollStateNavBar.SCROLLED,
                title = title,
                onBackClick = ::onBack
            ) {
                // Content needs both a loaded state and no refresh in progress. During a
                // pull-to-refresh, the existing content is swapped for the shimmer instead of
                // staying visible.
                if (promotion != null && !refresh) {
                    PromotionDetailBanner(true, promotion.promotion.promotion)
                    RenderWinners(promotion.promotion,
                        viewModel::onNonFinishedPrizeClick,
                        viewModel::onBanner2Clicked
                    )
                    RenderFinalAnimation(promotion.showFinal,promotion.promotion.promotion.clientStatus.lastTaskFinishDate)
                    RenderTasks(promotion) { viewModel.onTaskClick(it) }
                    RenderFaq(promotion.promotion.faqs) { this@PromotionDetailFragment.openBrowser(it) }
                } else {
                    LoadingView()
                }
            }

            // The indicator is declared after the container inside the Box, so it draws on top of
            // the content, centred 50dp below the top edge.
            PullRefreshIndicator(
                refreshing = refresh,
                state = pullRefreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 50.dp),
            )
        }
    }

    @Composable
    internal fun ColumnScope.LoadingView() {
        Space(16.dp)
        CardBigShimmer()
        TitleBodyShimmer()
        CellCardShimmer()
        TitleBodyShimmer()
        ParagraphShimmer(3)
        repeat(4) {
            CellCardShimmer()
        }
    }


}
