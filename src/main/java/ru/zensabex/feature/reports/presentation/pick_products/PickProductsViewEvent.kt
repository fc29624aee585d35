/*
 * Defines the one-shot event the picker emits, closing with the chosen ids.
 */
package ru.zensabex.feature.reports.presentation.pick_products

import ru.zensabex.core.domain.model.product.SpecProductId

sealed class PickProductsViewEvent {
    class Close(val selectedProductIds: Set<SpecProductId>) : PickProductsViewEvent()
}
