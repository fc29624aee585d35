/*
 * Carries the chart histories for product details, any of which may be null, plus a Boolean flag
 * for the chart button.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.ProductQuotationHistory

class ProductDetailsInfo(
    val moneyHistory: ProductMoneyHistory?,
    val quotationFundHistory: ProductMoneyHistory?,
    val quotationDuHistory: ProductQuotationHistory?,
    val chartBtnIsYourMoney: Boolean
)
