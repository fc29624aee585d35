/*
 * Input for HowMakeMoneyField: optional texts plus the products shown as cards.
 */
package ru.zensabex.ui.fields

import ru.zensabex.core.domain.model.product.ShortAdsProduct

class HowMakeMoneyFieldState(
    val title: String?,
    val subtitle: String? = null,
    val bottomText: String? = null,
    val adsProducts: List<ShortAdsProduct>
)
