/*
 * Defines the single action this block emits: a tap on a product card, carrying that product.
 */
package ru.zensabex.lk.presentation.showcase.blocks.last_seen

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class LastSeenBlockAction : BlockAction {
    class OnClick(val ads: ShortAdsProduct) : LastSeenBlockAction()
}
