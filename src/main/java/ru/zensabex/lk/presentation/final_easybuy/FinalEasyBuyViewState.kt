/*
 * Immutable snapshot of the offered product with its title and text.
 */
package ru.zensabex.lk.presentation.final_easybuy

import ru.zensabex.core.domain.model.product.ShortAdsProduct

data class FinalEasyBuyViewState(
    val product: ShortAdsProduct,
    val title: String,
    val text: String,
)
