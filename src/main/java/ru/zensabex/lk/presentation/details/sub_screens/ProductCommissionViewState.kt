/*
 * Immutable screen state, built only after both interactor calls succeed: the short product, its
 * grouped commissions and the flag that allows the detail view.
 */
package ru.zensabex.lk.presentation.details.sub_screens

import kotlinx.collections.immutable.ImmutableList

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations

data class ProductCommissionViewState(
    val product: ShortClientProduct,
    val list: ImmutableList<CommissionGroupedOperations>,
    val isShowDetail: Boolean
)
