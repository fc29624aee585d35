/*
 * Holds the managed contract sale summary built by GetSaleDuInfoInteractor. saleCondition is null
 * without tariffs, and partBalance is zero when no partial option exists.
 */
package ru.zensabex.lk.sell_product.domain.interactor

import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.payment.Money

class SaleDuInfo(
    val shortProduct: ShortClientProduct,
    val tariffs: ProductTariffs.DuTariffs?,
    val saleCondition: String?, // условие продажи персонально
    val fullBalance: Money, // сумма на дату расчета
    val daysUntilOutput: Int,
    val partAvailable: Boolean,
    val partBalance: Money,
)
