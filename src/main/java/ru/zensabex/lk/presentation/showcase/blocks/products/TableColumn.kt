/*
 * Lays out products top to bottom in list order, 8dp apart, each as a flat rounded card holding a
 * product row. A card's badge label appears when that product's identifier is in newProducts.
 * Clicks go to listener with an identifier and a display name.
 */
package ru.zensabex.lk.presentation.showcase.blocks.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.ui.compose.views.BadgeWrapper
import ru.zensabex.lk.presentation.showcase.views.RowProductViewCompose

@Composable
internal fun TableColumn(
    products: List<ShortAdsProduct>,
    newProducts: List<ProductId>,
    listener: (ProductId, String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (product in products) {
            // Each check scans newProducts, so with an empty list no label ever shows.
            BadgeWrapper(showLabel = product.identifier in newProducts) {
                Card(
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0x0D0B1F35)),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    RowProductViewCompose(
                        ads = product,
                        onClick = { listener(it.identifier, product.displayName) }
                    )
                }
            }
        }
    }
}
