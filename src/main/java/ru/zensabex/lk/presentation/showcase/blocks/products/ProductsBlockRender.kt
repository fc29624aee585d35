/*
 * Draws one showcase block of products in one of three layouts, picked by the displayType given
 * when the render is built. Content checks that the state is a ProductsBlockState and turns
 * product and "all" taps into ProductsBlockAction values through the action callback. It then
 * sends the state to Table, Horizontal or ShortHorizontal. Table cuts the products into pages of
 * three for a pager, Horizontal gives each product its own page, and ShortHorizontal draws a
 * rounded card with a scrolling row of badges. Any other display type leaves only an empty padded
 * column.
 */
package ru.zensabex.lk.presentation.showcase.blocks.products

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Products.DisplayType
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.ShowcaseHorizontalPager
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.views.BadgeWrapper

/**
 * The layout is fixed for the life of the instance, while the data passed to Content can differ on
 * each call.
 */
class ProductsBlockRender(private val displayType: DisplayType) : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Throws IllegalArgumentException for any other state type, and smart-casts data so the
        // fields below are read without casts.
        require(data is ProductsBlockState)

        // Forwards the tapped product's id and title as a Detail action; the same lambda is handed
        // to every layout, so taps are reported the same way whichever layout is on screen.
        val detailListener: (ProductId, String) -> Unit = { productId, title ->
            action(ProductsBlockAction.Detail(productId, title))
        }

        val allProductsListener: () -> Unit = {
            action(ProductsBlockAction.All)
        }

        // The 16dp bottom padding applies to every layout, including the empty column left by the
        // else branch.
        Column(
            modifier = Modifier.padding(
                bottom = 16.dp
            ),
        ) {

            // Display types other than these three fall through to else and draw nothing inside
            // the column.
            when (displayType) {
                DisplayType.TABLE -> Table(
                    data.title,
                    data.products,
                    data.newProducts,
                    data.showAllButton,
                    detailListener,
                    allProductsListener
                )

                DisplayType.HORIZONTAL -> Horizontal(
                    data.title,
                    data.products,
                    detailListener,
                    allProductsListener
                )

                // For a new-IIS block the state's title is replaced by LL.new_iis_title, and the
                // state's text is still passed but is not shown, because ShortHorizontal draws
                // bullet points instead.
                DisplayType.SHORT_HORIZONTAL -> ShortHorizontal(
                    if (data.isNewIisBlock) LL.new_iis_title else data.title,
                    data.text,
                    data.products,
                    data.isNewIisBlock,
                    data.newProducts,
                    detailListener,
                    allProductsListener
                )

                else -> Unit
            }
        }
    }

    /**
     * Lays out a tinted card with a title row, an optional description or bullet list, and a row
     * of product badges that scrolls sideways.
     */
    @Composable
    private fun ShortHorizontal(
        title: String,
        text: String,
        products: List<ShortAdsProduct>,
        isNewIisBlock: Boolean,
        newProducts: List<ProductId>,
        detailListener: (ProductId, String) -> Unit,
        allProductsListener: () -> Unit,
    ) {
        // Padding comes before clip and background, so the 24dp top and 16dp side margins fall
        // outside the rounded tinted area.
        Box(
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(LegacyColors.darkBlue05),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives the title all the width left over after the "all" label, so
                    // a long title wraps instead of pushing the label off the row.
                    Text(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp)
                            .weight(1f),
                        text = title,
                        style = Styles.titleBody,
                        color = CC.text.primary,
                    )

                    // elementClickable is applied before the paddings, so the whole padded area
                    // around the "all" label reacts to taps, not just the glyphs.
                    Text(
                        modifier = Modifier
                            .elementClickable {
                                allProductsListener()
                            }
                            .padding(
                                top = 16.dp,
                                bottom = 14.dp
                            )
                            .padding(horizontal = 16.dp),
                        text = stringResource(R.string.all_),
                        color = CC.text.secondary,
                        style = Styles.bodyPrimary
                    )
                }

                // The new-IIS variant always shows the three bullet rows; otherwise text is drawn
                // only when non-empty, so an empty string leaves no blank line.
                if (isNewIisBlock) {
                    RenderNewIisPoints()
                } else if (text.isNotEmpty()) {
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = text,
                        style = Styles.cellsSecondary,
                        color = CC.text.primary,
                    )
                }

                // Padding sits inside horizontalScroll, so it scrolls with the content and the
                // first and last badges keep a 16dp inset at the scroll ends.
                Row(
                    modifier = Modifier
                        .horizontalScroll(rememberScrollState())
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Every product is drawn, with no cap on the count. The "new" label shows when
                    // the product's identifier is found in newProducts by a linear search, so the
                    // work grows with the product count times the newProducts size.
                    products.forEach { product ->
                        BadgeWrapper(
                            showLabel = newProducts.contains(product.identifier),
                            content = {
                                ShortHorizontalBadgeContent(product, detailListener)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Three fixed rows, each a 16dp remote image and a text taken from LL. Only the middle row
     * gets 3dp of vertical padding, which spaces it from the rows above and below. The images have
     * empty content descriptions.
     */
    @Composable
    private fun RenderNewIisPoints() {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = ImageSource.Remote(LL.iis_bullit_image_1).toPainter(),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                )

                Text(
                    modifier = Modifier
                        .padding(start = 6.dp),
                    text = LL.iis_bullit_text_1,
                    style = Styles.bodySecondary,
                    color = CC.text.primary
                )
            }

            Row(
                modifier = Modifier.padding(vertical = 3.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = ImageSource.Remote(LL.iis_bullit_image_2).toPainter(),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                )

                Text(
                    modifier = Modifier
                        .padding(start = 6.dp),
                    text = LL.iis_bullit_text_2,
                    style = Styles.bodySecondary,
                    color = CC.text.primary
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = ImageSource.Remote(LL.iis_bullit_image_3).toPainter(),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                )

                Text(
                    modifier = Modifier
                        .padding(start = 6.dp),
                    text = LL.iis_bullit_text_3,
                    style = Styles.bodySecondary,
                    color = CC.text.primary
                )
            }
        }
    }

    /**
     * One pager page per product: with 5 products there are 5 pages, and an empty list gives zero
     * pages. Each page gets the full list plus its index, and the "all" action is always shown
     * here, unlike in Table.
     */
    @Composable
    private fun Horizontal(
        title: String,
        products: List<ShortAdsProduct>,
        detailListener: (ProductId, String) -> Unit,
        allProductsListener: () -> Unit
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitle(
                text = title,
                icon = ActionIcon.ResText(R.string.all_),
                onActionClicked = { allProductsListener() },
            )

            ShowcaseHorizontalPager(
                pageCount = products.size,
                pageContent = { page ->
                    HorizontalPageContent(
                        products = products,
                        page = page,
                        detailListener = detailListener
                    )
                }
            )
        }
    }

    /**
     * Pager of product groups, three per page, where the "all" action depends on showAllButton and
     * the new-product ids are passed down to each page.
     */
    @Composable
    private fun Table(
        title: String,
        products: List<ShortAdsProduct>,
        newProducts: List<ProductId>,
        showAllButton: Boolean,
        detailListener: (ProductId, String) -> Unit,
        allProductsListener: () -> Unit
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // products are split into pages of three, recomputed only when the ids change
            val groups = remember(products.map { it.id }) {
                // The grouping is keyed on the list of product ids, so a change to other product
                // fields that leaves the ids the same does not rebuild the groups.
                products.groupProducts()
            }

            // When showAllButton is false the title gets a null icon, while onActionClicked is
            // still supplied.
            val action = if (showAllButton) ActionIcon.ResText(R.string.all_) else null

            SectionTitle(
                text = title,
                icon = action,
                onActionClicked = { allProductsListener() },
            )

            // The page count equals the group count: 7 products give 3 pages holding 3, 3 and 1
            // products.
            ShowcaseHorizontalPager(
                pageCount = groups.size,
                pageContent = { page ->
                    TableGroupPage(
                        groups = groups,
                        page = page,
                        newProducts = newProducts,
                        detailListener = detailListener
                    )
                }
            )
        }
    }

    /**
     * Index divided by 3 gives the page number, so 7 products map to 0,0,0,1,1,1,2. groupBy keeps
     * first-seen key order, so pages stay in product order and only the last page can be short. An
     * empty list gives no groups and so a pager with zero pages.
     */
    private fun List<ShortAdsProduct>.groupProducts() =
        mapIndexed { index, shortAdsProduct ->
            (index / 3) to shortAdsProduct
        }
            .groupBy({ it.first }, { it.second })
            .values
            .toList()

}
