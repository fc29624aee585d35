/*
 * Immutable state for a qual block: two texts, an isQual flag and products paired with Booleans.
 */
package ru.zensabex.lk.presentation.showcase.blocks.qual

import ru.zensabex.core.domain.model.product.ShortAdsProduct

data class QualBlockState(
    val title: String,
    val text: String,
    val isQual: Boolean,
    val products: List<Pair<ShortAdsProduct, Boolean>>
)
