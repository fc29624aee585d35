/*
 * Actions a promo-screen block handles: a tapped link at a list position, or a screen shown there.
 */
package ru.zensabex.lk.presentation.showcase.blocks.promo_screen

import ru.zensabex.core.domain.model.LinkAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class PromoScreenBlockAction : BlockAction {
    class Action(val action: LinkAction, val position: Int): PromoScreenBlockAction()

    class OnShow(val position: Int) : PromoScreenBlockAction()
}
