/*
 * Holds the promo screens; PromoScreensBlock builds it only when some exist.
 */
package ru.zensabex.lk.presentation.showcase.blocks.promo_screen

import ru.zensabex.lk.domain.showcase.ShowcasePromoScreen

class PromoScreenBlockState(
    val screens: List<ShowcasePromoScreen>
)
