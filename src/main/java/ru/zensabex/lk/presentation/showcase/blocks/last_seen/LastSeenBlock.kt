/*
 * Builds a showcase block of recently viewed products. getData asks the interactor for the list
 * and pairs it with the block's title. LastSeenRender draws that state, and taps come back as
 * LastSeenBlockAction, which logs analytics and posts a request to open the product.
 */
package ru.zensabex.lk.presentation.showcase.blocks.last_seen

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.domain.interactor.showcase.GetLastSeeProductsInteractor
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

class LastSeenBlock(
    id: Int,
    private val meta: ShowcaseBlock.LastSeen,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val getLastSeeProductsInteractor: GetLastSeeProductsInteractor =
        KoinJavaComponent.get(GetLastSeeProductsInteractor::class.java),
) : Block<LastSeenBlockState>(
    id = id,
    scope = scope,
    render = LastSeenRender(),
) {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    override fun onBlockAction(event: BlockAction) {
        // Actions meant for other block types are dropped here, so the when below only needs the
        // OnClick branch.
        if (event !is LastSeenBlockAction) return
        when (event) {
            is LastSeenBlockAction.OnClick -> {
                // Analytics gets the display name, and the posted event carries only the
                // identifier.
                analytics.onHaveSeenClicked(event.ads.displayName)
                post(BlockEvent.ShowDetailedProduct(event.ads.identifier))
            }
        }
    }

    override suspend fun getData(): LastSeenBlockState? {
        val data = getLastSeeProductsInteractor()

        // An empty list yields null instead of a state with zero products, so no viewed items
        // means no LastSeenBlockState.
        return if (data.isNotEmpty()) {
            LastSeenBlockState(
                products = data,
                title = meta.title
            )
        } else {
            null
        }
    }

    override fun onBlockShow() {
        // Both show hooks report the same product count and differ only in oneSec; while data is
        // null nothing is sent.
        data?.let { analytics.onHaveSeenShow(it.products.size, oneSec = false) }
    }

    override fun onBlockShow1Sec() {
        data?.let { analytics.onHaveSeenShow(it.products.size, oneSec = true) }
    }
}
