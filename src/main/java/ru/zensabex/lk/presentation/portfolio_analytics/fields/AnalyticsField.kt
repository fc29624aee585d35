/*
 * A FrameLayout that inflates the analytics screen and holds four sections, a chart, assets,
 * structure and a Compose ideas list, inside a lockable scroll view. The setup method wires one
 * shared hintable and the host's callbacks into the child fields. Each render method pushes a new
 * state into one child. The chart's click callback feeds blockScrolling, which locks or unlocks
 * the scroll view. The ideas list forwards clicks through the onIdeaListener field, so which
 * listener runs depends on the last setup call, not on when renderIdeas ran.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.presentation.main.view.ideas.MainIdeasField
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioChartListener
import ru.zensabex.ui.common.views.LockableNestedScrollView
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.views.showcase.StructureTabs

class AnalyticsField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val portfolioChart: PortfolioChartField
    private val portfolioAssets: PortfolioAssetsField
    private val portfolioStructure: PortfolioStructureField
    private val portfolioIdeas: ComposeView
    val scroll: LockableNestedScrollView

    /**
     * The default does nothing, so ideas clicked before setup are ignored. Setup replaces it.
     */
    private var onIdeaListener: (news: News, position: Int, structureName: String) -> Unit = { _,_,_-> }

    init {
        inflateView(R.layout.view_analytics)
        findViewById<View>(R.id.analyticsContent).addBottomInset()
        portfolioChart = findViewById(R.id.portfolioChart)
        portfolioAssets = findViewById(R.id.portfolioAssets)
        portfolioStructure = findViewById(R.id.portfolioStructure)
        scroll = findViewById(R.id.analyticsScroll)
        portfolioIdeas = findViewById(R.id.portfolioIdeas)
        // The chart reports its current output data when clicked, and blockScrolling turns that
        // into a lock flag.
        portfolioChart.onChartClicked = {
            blockScrolling(it)
        }
    }

    fun setup(
        portfolioChartListener: PortfolioChartListener,
        hintable: Hintable,
        onIdeaListener: (news: News, position: Int, structureName: String) -> Unit,
        onStructureMoreClickListener: (type: StructureType, needShow: Boolean) -> Unit,
        onCurrencyPickerClickedListener: () -> Unit,
        onTabSwitched: (StructureTabs) -> Unit,
        onStructureTabSwitched: (StructureType) -> Unit,
        onStructureItemClick: (NewsId, StructureType) -> Unit = { _, _ -> },
    ) {
        portfolioChart.listener = portfolioChartListener
        // The same hintable instance goes to the chart, assets and structure sections.
        portfolioChart.setHintable(hintable)
        this.onIdeaListener = onIdeaListener
        portfolioAssets.hintable = hintable
        portfolioStructure.setHintable(hintable)
        // The five callbacks are passed in this order. If the caller omits onStructureItemClick,
        // the no-op default is used.
        portfolioStructure.subscribe(
            onStructureMoreClickListener,
            onCurrencyPickerClickedListener,
            onTabSwitched,
            onStructureTabSwitched,
            onStructureItemClick
        )
    }

    fun renderChart(state: PortfolioChartFieldState) {
        portfolioChart.state = state
    }

    fun renderAssets(state: PortfolioAssetsFieldState) {
        portfolioAssets.state = state
    }

    fun renderStructure(state: PortfolioStructureFieldState) {
        portfolioStructure.state = state
    }

    fun renderIdeas(state: IdeasFieldState) {
        // Each call replaces the whole composition with one built from the new state.
        portfolioIdeas.setContent {
            MainIdeasField(
                state = state,
                onIdeaListener = { news, position, structureName ->
                    onIdeaListener.invoke(news, position, structureName)
                },
                onIdeaShownListener = {_, _ ->},
            )
        }
    }

    // Scrolling is locked while the chart shows data, so chart gestures are not taken by the scroll view
    private fun blockScrolling(data: ChartOutputData) {
        // ChartOutputData.Empty passes false and unlocks scrolling. Any other data passes true.
        scroll.blockScrolling(data !is ChartOutputData.Empty)
    }


}
