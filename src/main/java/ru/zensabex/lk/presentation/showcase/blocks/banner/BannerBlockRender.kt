/*
 * Hosts a classic BannerField view in Compose and turns its click callbacks into banner block
 * actions for the block.
 */
package ru.zensabex.lk.presentation.showcase.blocks.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

class BannerBlockRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Fails with IllegalArgumentException for any other data type, so this render only fits
        // banner blocks.
        require(data is BannerBlockState)
        AndroidView(
            factory = { context ->
                BannerField(context).apply {
                    onBannerClick = {
                        action(BannerBlockAction.ShowBanner(it))
                    }
                    onProposalClick = {
                        action(BannerBlockAction.ShowProposal(it))
                    }
                }
            },
            update = {
                it.state = data
            }
        )
    }
}
