/*
 * The single click action for the all-products block carries an optional product type, and the
 * render shown here always sends null.
 */
package ru.zensabex.lk.presentation.showcase.blocks.all_products

import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class AllProductsBlockAction : BlockAction {

    class Click(
        val type: AdsFilterProductType?,
    ) : AllProductsBlockAction()
}
