/*
 * Turns a product purchase into a serializable request body by reducing the domain ID, money and
 * horizon values to nullable plain fields.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money

/**
 * Every field is private, so only serialization reads these values. investmentHorizon has no
 * default, so callers must pass it, even as null.
 */
@Serializable
class PurchaseRequestsProduct(
    private val fundId: Long? = null,
    private val strategyId: Long? = null,
    private val amount: Double? = null,
    private val currency: String? = null,
    private val investmentHorizon: String?
) {

    /**
     * A missing fund or strategy ID in id gives null for that field. A null amount leaves both
     * amount and currency null.
     */
    constructor(
        id: ProductId,
        amount: Money? = null,
        horizonPeriod: HorizonPeriod? = null
    ) : this(
        fundId = id.fundId?.value,
        strategyId = id.strategyId?.value,
        amount = amount?.amount,
        currency = amount?.currency?.code,
        investmentHorizon = horizonPeriod?.toStr()
    )
}
