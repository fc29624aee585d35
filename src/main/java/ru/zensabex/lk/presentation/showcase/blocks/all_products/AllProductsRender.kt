/*
 * Draws the all-products block as a tappable card with a title, a subtitle and a right chevron,
 * and sends a click action with a null product type on tap. It never reads the data argument,
 * because the block's data is Unit.
 */
package ru.zensabex.lk.presentation.showcase.blocks.all_products

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

class AllProductsRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // The click lambda is remembered with action as its key, so it is rebuilt only when a
        // different action callback arrives.
        CellCard(
            middle = Middle.TitleParagraph(
                title = stringResource(R.string.all_product),
                subtitle = stringResource(R.string.choose_2_invest),
            ),
            right = Right.Action(R.drawable.ic_chevron_right_24),
            onClick = remember(action) {
                { action(AllProductsBlockAction.Click(type = null)) }
            },
        )
    }
}
