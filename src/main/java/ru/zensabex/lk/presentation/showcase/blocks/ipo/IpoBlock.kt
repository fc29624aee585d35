/*
 * Loads IPO data for a showcase block through the interactor and wraps it with the title from the
 * block metadata into an IpoBlockState, which IpoBlockRender draws. User actions from the view
 * reach onBlockAction, which reports analytics and posts navigation events. The two show callbacks
 * report how visible the block is.
 */
package ru.zensabex.lk.presentation.showcase.blocks.ipo

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.ipo.domain.interactor.GetIpoBlockInteractor
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

class IpoBlock(
    id: Int,
    private val meta: ShowcaseBlock.Ipo,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val getIpoBlockInteractor: GetIpoBlockInteractor = KoinJavaComponent.get(GetIpoBlockInteractor::class.java),
) : Block<IpoBlockState>(id, scope, IpoBlockRender()) {

    /**
     * The getter builds a new logger through createErrorLogger on each access rather than caching
     * one.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    override suspend fun getData(): IpoBlockState? {
        // A null result from the interactor yields no state. Otherwise the result is destructured
        // into the about info and the preview list.
        val (about, list) = getIpoBlockInteractor() ?: return null
        return IpoBlockState(about, list, meta.title)
    }

    override fun onBlockAction(event: BlockAction) {
        // Actions from other block types are ignored. After this check the when is exhaustive over
        // the sealed IpoBlockAction.
        if (event !is IpoBlockAction) return
        when (event) {
            is IpoBlockAction.OnIpoClicked -> {
                analytics.onIpoClick(event.title)
                // The event passes the inner value of the NewsId, not the wrapper.
                post(BlockEvent.ShowClientIpoDetail(event.id.id))
            }

            is IpoBlockAction.OnIpoShowed -> {
                analytics.onIpoXShow(event.position, event.title)
            }

            is IpoBlockAction.ShowAboutIpo -> {
                // Opening the about screen reports the same click analytics as an item click and
                // differs only by title.
                analytics.onIpoClick(event.title)
                post(BlockEvent.ShowClientIpoAbout)
            }
        }
    }

    override fun onBlockShow() {
        // Reports the first appearance with false, and onBlockShow1Sec later reports true.
        analytics.onIpoShow(false)
    }

    override fun onBlockShow1Sec() {
        analytics.onIpoShow(true)
    }
}
