/*
 * A filter chip is either the single Qualified object or a Product chip bound to one product type.
 */
package ru.zensabex.lk.presentation.showcase_all_products.view

import ru.zensabex.core.domain.model.showcase.AdsFilterProductType

sealed class Chips {
    object Qualified : Chips()
    class Product(val type: AdsFilterProductType): Chips()
}
