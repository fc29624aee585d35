/*
 * Groups the sale-warning parameters, an investment manager and a product id into one Serializable
 * value, so it can travel inside a Bundle.
 */
package ru.zensabex.lk.presentation.sell_warning_du

import java.io.Serializable

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.domain.model.SellWarningParams

class SellWarningArgs(
    val sellWarningParams: SellWarningParams,
    val investManager: InvestManager,
    val specProductId: SpecProductId
) : Serializable
