/*
 * Loads investment ideas for a showcase block and turns what the user does with them into
 * analytics calls and navigation. getData fetches the ideas and builds an IdeasFieldState.
 * InvestIdeaRender draws that state and reports clicks and impressions as InvestIdeaBlockEvent
 * actions, which onBlockAction handles. The two show callbacks read the stored data and report
 * only when it holds ideas.
 */
package ru.zensabex.lk.presentation.showcase.blocks.invest_idea

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.domain.interactor.showcase.GetIdeasInteractor
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

class InvestIdeaBlock(
    id: Int,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val getIdeasInteractor: GetIdeasInteractor = get(GetIdeasInteractor::class.java),
) : Block<IdeasFieldState>(
    id = id,
    scope = scope,
    render = InvestIdeaRender(),
) {

    /**
     * This is a getter, so each read calls createErrorLogger(scope) again rather than reusing one
     * logger.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    override suspend fun getData(): IdeasFieldState {
        val ideas = getIdeasInteractor()
        // An empty result becomes Hidden, so an empty Ideas list never reaches the render.
        return if (ideas.isNotEmpty()) IdeasFieldState.Ideas(ideas = ideas) else IdeasFieldState.Hidden
    }

    override fun onBlockAction(event: BlockAction) {
        // The when has no else branch, so any other BlockAction is ignored.
        when (event) {
            is InvestIdeaBlockEvent.Show -> {
                analytics.onInvestIdeaXShow(
                    position = event.position,
                    title = event.news.name
                )
            }
            is InvestIdeaBlockEvent.OnClick -> {
                analytics.onInvestIdeaXClick(
                    newsId = event.news.id.id,
                    title = event.news.name
                )
                // Navigation is posted after the click is logged, using the same raw id taken from
                // news.id.id.
                post(BlockEvent.ShowNewsDetail(event.news.id.id))
            }
        }
    }

    override fun onBlockShow() {
        // If the stored state is Hidden, or anything other than Ideas, the cast gives null and no
        // event is sent.
        val data = this.data as? IdeasFieldState.Ideas
        data?.let {
            analytics.onInvestIdeaShow(
                invIdeaCount = it.ideas.size,
                oneSec = false
            )
        }
    }

    /**
     * This sends the same event as onBlockShow, with oneSec set to true instead of false.
     */
    override fun onBlockShow1Sec() {
        // The same cast guard applies here, so an empty or hidden block never logs the one-second
        // impression.
        val data = this.data as? IdeasFieldState.Ideas
        data?.let {
            analytics.onInvestIdeaShow(
                invIdeaCount = it.ideas.size,
                oneSec = true
            )
        }
    }
}
