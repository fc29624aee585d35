/*
 * Draws a LastSeenBlockState as a section title followed by one clickable card per product, spaced
 * 8 dp apart. Each tap is sent back through the action callback as LastSeenBlockAction.OnClick.
 */
package ru.zensabex.lk.presentation.showcase.blocks.last_seen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.utils.toLeft
import ru.zensabex.ui.views.yield.toRight

class LastSeenRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Data arrives untyped, so any other type fails here with IllegalArgumentException; the
        // check also smart-casts data for the code below.
        require(data is LastSeenBlockState)
        val state = data

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitle(
                text = state.title,
            )

            // The last card gets 16 dp of bottom padding and the others get 8 dp. With three
            // products, indices 0 and 1 get 8 dp and index 2 gets 16 dp.
            state.products.forEachIndexed { index, product ->
                CellCard(
                    left = product.image.toLeft(),
                    middle = Middle.Title(product.displayName),
                    right = product.toRight(),
                    onClick = {
                        action(LastSeenBlockAction.OnClick(product))
                    },
                    paddingBottom = if (index == state.products.lastIndex) 16.dp else 8.dp,
                )
            }
        }
    }
}
