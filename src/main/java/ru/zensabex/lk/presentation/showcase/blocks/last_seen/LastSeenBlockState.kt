/*
 * Holds what the render needs: the viewed products and the section title.
 */
package ru.zensabex.lk.presentation.showcase.blocks.last_seen

import ru.zensabex.core.domain.model.product.ShortAdsProduct

data class LastSeenBlockState(
    val products: List<ShortAdsProduct>,
    val title: String
)
