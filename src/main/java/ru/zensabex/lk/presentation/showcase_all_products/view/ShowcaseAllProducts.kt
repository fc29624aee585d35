/*
 * Draws one clickable product card for each entry in the filtered list, in list order, and draws
 * nothing when the list is empty. Each card is marked bought or new by checking the product's
 * identifier against the two id lists. A tap passes that identifier to the caller.
 */
package ru.zensabex.lk.presentation.showcase_all_products.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.views.AdsProductView
import ru.zensabex.ui.views.BottomInfoState

@Composable
internal fun ShowcaseAllProducts(
    filtered: List<ShortAdsProduct>,
    boughtIds: List<ProductId>,
    newProductsIds: List<ProductId>,
    onProductClick: (ProductId) -> Unit,
) {
    filtered.forEach { product ->
        val productId = product.identifier
        // List membership is a linear scan, so each card costs time in proportion to the length of
        // both id lists.
        val isBought = productId in boughtIds
        val isNew = productId in newProductsIds
        // The whole card area is clickable and reports the identifier captured for this product.
        Box(
            modifier = Modifier.elementClickable(onClick = { onProductClick(productId) }),
            contentAlignment = Alignment.TopStart,
        ) {
            with(product) {
                // The bottom info block depends only on the product's type.
                val state = BottomInfoState.createCombo(type)
                AdsProductView(
                    name = displayName,
                    description = shortDescription,
                    image = image,
                    type = type,
                    isBought = isBought,
                    isNewProduct = isNew,
                    qualified = qualified,
                    yieldInfo = yieldInfo,
                    bottomInfo = state,
                    isNewDesign = true,
                    structure = issuers,
                )
            }
        }
    }
}
