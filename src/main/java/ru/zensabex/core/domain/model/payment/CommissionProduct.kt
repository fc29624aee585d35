/*
 * Pairs a product and an amount with an optional fund tariff to work out the commission owed on
 * that amount.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.orZero

data class CommissionProduct(
    val displayName: String,
    val image: ColoredImage?,
    val amount: Money,
    val tariff: ProductTariffs.FundTariffs?
): Serializable {

    /**
     * The tariff's rate for this amount, or zero when there is no tariff.
     */
    val commission: Double = tariff?.getCommissionBy(amount.amount).orZero()

    /**
     * Treats commission as a percent, so 1.5 on 1000 gives 15.
     */
    val commissionAmount: Money = amount * (commission / 100.0)
}
