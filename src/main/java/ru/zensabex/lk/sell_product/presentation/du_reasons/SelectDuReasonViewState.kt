/*
 * Screen state: the loaded sale reasons and the reason the user picked, null until one is chosen.
 */
package ru.zensabex.lk.sell_product.presentation.du_reasons

import ru.zensabex.lk.sell_product.domain.model.SaleReasonOld
import ru.zensabex.lk.sell_product.domain.model.SaleReasonsOld

internal data class SelectDuReasonViewState(
    val reasons: SaleReasonsOld,
    val selected: SaleReasonOld? = null,
)
