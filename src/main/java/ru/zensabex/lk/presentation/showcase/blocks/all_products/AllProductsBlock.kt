/*
 * Fixed showcase block with no loaded data. It reports show and click analytics and forwards
 * clicks as an all-products event that carries an optional product type.
 */
package ru.zensabex.lk.presentation.showcase.blocks.all_products

import kotlinx.coroutines.CoroutineScope

import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

internal class AllProductsBlock(
    id: Int,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
) : Block<Unit>(
    id = id,
    scope = scope,
    render = AllProductsRender()
) {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    /**
     * Actions of other types are ignored, so the when below only handles AllProducts actions.
     */
    override fun onBlockAction(event: BlockAction) {
        if (event !is AllProductsBlockAction) {
            return
        }

        when (event) {
            is AllProductsBlockAction.Click -> {
                analytics.onAllProductsClick()
                post(BlockEvent.AllProducts(event.type))
            }
        }
    }

    /**
     * Returns Unit with no fetch, since this block's content is fixed in its render.
     */
    override suspend fun getData() = Unit

    override fun onBlockShow() {
        // The flag separates the immediate show (false) from the one-second show (true).
        analytics.onAllProductsShow(false)
    }

    override fun onBlockShow1Sec() {
        analytics.onAllProductsShow(true)
    }
}
