package ru.zensabex.lk.presentation.showcase.blocks.products

import androidx.compose.runtime.Composable
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct

/**
 * One pager page of the horizontal display: the product at [page]; a tap reports its identifier and
 * display name.
 */
@Composable
internal fun HorizontalPageContent(
    products: List<ShortAdsProduct>,
    page: Int,
    detailListener: (ProductId, String) -> Unit,
) {
    val product = products[page]
    ProductsView(ads = product, onClick = { detailListener(product.identifier, product.displayName) })
}

/**
 * One pager page of the table display: the column of up to three products grouped under [page].
 */
@Composable
internal fun TableGroupPage(
    groups: List<List<ShortAdsProduct>>,
    page: Int,
    newProducts: List<ProductId>,
    detailListener: (ProductId, String) -> Unit,
) {
    TableColumn(products = groups[page], newProducts = newProducts, listener = detailListener)
}

/**
 * A product card of the short horizontal row; a tap reports its identifier and display name.
 */
@Composable
internal fun ShortHorizontalBadgeContent(
    product: ShortAdsProduct,
    detailListener: (ProductId, String) -> Unit,
) {
    ProductsView(ads = product, onClick = { detailListener(product.identifier, product.displayName) })
}
