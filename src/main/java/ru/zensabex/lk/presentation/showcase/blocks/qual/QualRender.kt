/*
 * Draws one showcase block from a QualBlockState as a rounded card with a vertical gradient, a
 * title row, optional text and the block's products. Content receives its data untyped and checks
 * it before use. Products arrive as pairs of a product and a flag that turns on the badge label
 * around its cell. A single product gets one cell, while two or more go into a horizontally
 * scrolling row of fixed-size cells. Taps are reported only through the action callback: the
 * title's button sends AllProducts, and a product cell sends ProductDetail.
 */
package ru.zensabex.lk.presentation.showcase.blocks.qual

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.throttled
import ru.zensabex.ui.compose.views.BadgeWrapper
import ru.zensabex.ui.utils.toLeft
import ru.zensabex.ui.views.yield.toRight

class QualRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Throws IllegalArgumentException for any other state type; after this check, data is
        // smart-cast, so the title, text and products below can be read without casts.
        require(data is QualBlockState)
        // Padding comes before clip and background, so the rounded gradient is inset 16dp at the
        // sides and bottom with no top inset. With no start offset given, the gradient runs from
        // the top-left origin to an infinite y, which in Compose means the bottom edge, giving
        // dark at the top and light at the bottom.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                )
                .clip(RoundedCornerShape(16.dp))
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF1D202B),
                            Color(0xFFB5B1B9),
                        ),
                        end = Offset(
                            x = 0f,
                            y = Float.POSITIVE_INFINITY,
                        )
                    )
                )
        ) {
            val title = data.title
            // Keyed on action, so the same lambda instance is passed to Title across
            // recompositions until a new callback arrives.
            val onTitleClick = remember(action) {
                { titleClickAction(action) }
            }
            Title(
                title = title,
                onClick = onTitleClick,
            )
            // Blank or whitespace-only text skips both the text and its padding, so the title sits
            // directly above the products.
            if (data.text.isNotBlank()) {
                Text(
                    text = data.text,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            bottom = 16.dp,
                            end = 16.dp,
                        ),
                    style = Styles.cellsSecondary,
                    color = CC.static.white,
                    textAlign = TextAlign.Start,
                )
            }
            RenderProducts(
                list = data.products,
                action = action,
            )
            // Bottom spacing inside the card, added in every case, including when there are no
            // products.
            Space(16.dp)
        }
    }

    @Composable
    private fun RenderProducts(
        list: List<Pair<ShortAdsProduct, Boolean>>,
        action: (BlockAction) -> Unit,
    ) {
        val count = list.size
        when {
            // An empty list draws nothing here, but the card still shows its title and the "all"
            // button.
            count == 0 -> Unit
            count == 1 -> {
                // The pair's second value is the premium flag, used only to decide whether
                // BadgeWrapper shows its label.
                val (product, premium) = list[0]
                BadgeWrapper(
                    showLabel = premium,
                ) {
                    singleProductCell(
                        action = action,
                        product = product,
                    )
                }
            }
            else -> {
                // This is the whole screen width from the configuration, not the card's width, so
                // the 85% cells are wider than the card's inner area. For example, a 400dp screen
                // gives 340dp cells, and the next cell is only partly visible.
                val width = LocalConfiguration.current.screenWidthDp.dp
                // Padding is applied after horizontalScroll, so the 12dp start and 8dp end insets
                // belong to the scrolled content and move with it. Cells are separated by 8dp.
                Row(
                    modifier = Modifier
                        .horizontalScroll(
                            state = rememberScrollState(),
                        )
                        .padding(
                            top = 0.dp,
                            start = 12.dp,
                            end = 8.dp,
                        ),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    list.forEach { (product, premium) ->
                        val cellHeight: Int = 72
                        BadgeWrapper(
                            showLabel = premium,
                        ) {
                            productCell(
                                availableWidth = width,
                                cellHeight = cellHeight,
                                action = action,
                                product = product,
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun Title(
        title: String,
        onClick: () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 16.dp,
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) lets the title take all the width left after the "all" button is
            // measured, which keeps the button at the right edge. The test tags let UI tests find
            // both texts.
            Text(
                modifier = Modifier
                    .testTag("premium_title")
                    .weight(1f),
                text = title,
                style = Styles.titleBody,
                color = CC.static.white,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
            )
            // Only this box around the "all" label is clickable, not the whole title row.
            Box(
                modifier = Modifier
                    .clickable(onClick = onClick.throttled()),
            ) {
                Text(
                    modifier = Modifier
                        .testTag("premium_all_btn")
                        .padding(top = 1.dp),
                    text = stringResource(id = R.string.all_),
                    style = Styles.bodyPrimary,
                    color = CC.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }

    // The "all" button opens every qualified product.
    private fun titleClickAction(action: (BlockAction) -> Unit) {
        action(QualBlockAction.AllProducts)
    }

    // The only product of the block takes the full width.
    @Composable
    private fun singleProductCell(
        action: (BlockAction) -> Unit,
        product: ShortAdsProduct,
    ) {
        // The ProductDetail action carries the product's identifier and display name. The
        // scrolling layout reuses this cell, so both layouts report the same action.
        CellCard(
            left = product.image.toLeft(),
            middle = Middle.Title(product.displayName),
            right = product.toRight(),
            onClick = { action(QualBlockAction.ProductDetail(product.identifier, product.displayName)) },
            paddingBottom = 0.dp,
        )
    }

    // One of several products in the scroller: sized from the screen width so the next cell peeks in.
    @Composable
    private fun productCell(
        availableWidth: Dp,
        cellHeight: Int,
        action: (BlockAction) -> Unit,
        product: ShortAdsProduct,
    ) {
        // This box sets the cell's size and the inner CellCard is drawn within it. A 360dp screen
        // with height 72 gives a 306dp by 72dp cell.
        Box(
            modifier = Modifier
                .width(availableWidth * 0.85f)
                .height(cellHeight.dp),
        ) {
            singleProductCell(action = action, product = product)
        }
    }
}
