/*
 * Loads showcase collection news through the interactor, which defaults to a Koin lookup, and
 * pairs the list with the block title as state. CollectionRender sends actions back through
 * onBlockAction: a click is logged and becomes a news detail event, and an impression is logged
 * with its position.
 */
package ru.zensabex.lk.presentation.showcase.blocks.collection

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseCollectionsInteractor
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

class CollectionBlock(
    id: Int,
    private val meta: ShowcaseBlock.Collections,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val getShowcaseCollectionsInteractor: GetShowcaseCollectionsInteractor =
        KoinJavaComponent.get(GetShowcaseCollectionsInteractor::class.java, null)
) : Block<CollectionBlockState>(id, scope, CollectionRender()) {

    /**
     * This is a getter, so each read builds a new logger from the current scope.
     */
    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger(scope)

    override fun onBlockAction(event: BlockAction) {
        when (event) {
            is CollectionBlockAction.OnClick -> {
                analytics.onCollectionClick(event.title)
                // NewsId is unwrapped to its inner id for the detail event.
                post(BlockEvent.ShowNewsDetail(event.id.id))
            }

            is CollectionBlockAction.OnShowed -> {
                analytics.onCollectionXShow(event.position, event.title)
            }
        }
    }

    override suspend fun getData(): CollectionBlockState? {
        val news = getShowcaseCollectionsInteractor()
        return if (news.isNotEmpty()) {
            CollectionBlockState(news, meta.title)
        } else {
            // An empty list yields no state rather than an empty block.
            null
        }
    }

    override fun onBlockShow() {
        data?.let { analytics.onCollectionBlockShow(it.news.size, false) }
    }

    override fun onBlockShow1Sec() {
        // This logs the same count as onBlockShow, with true marking the one-second show; nothing
        // is logged while data is null.
        data?.let { analytics.onCollectionBlockShow(it.news.size, true) }
    }
}
