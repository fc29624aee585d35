/*
 * Builds a serializable request body that sorts product and amount pairs into separate funds and
 * strategies lists, each entry holding the product ids plus an AmountRequest made from the money's
 * amount and currency code.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money

@Serializable
class MultiProductStructureRequest(
    @SerialName("funds") val funds: List<Item>,
    @SerialName("strategies") val strategies: List<Item>
) {
    /**
     * Each pair is tested separately against isFund and isStrategy, so a pair matching neither is
     * dropped, and input order is kept within each list.
     */
    constructor(
        products: List<Pair<ProductId, Money>>
    ) : this(
        products.filter { it.first.isFund }.map { Item(it.first, it.second) },
        products.filter { it.first.isStrategy }.map { Item(it.first, it.second) }
    )

    @Serializable
    class Item(
        @SerialName("fundId") private val fundId: Long? = null,
        @SerialName("strategyId") private val strategyId: Long? = null,
        @SerialName("amount") private val amount: AmountRequest
    ) {
        // Copies whichever of fundId and strategyId the id holds; an absent one stays null.
        constructor(
            id: ProductId,
            amount: Money
        ) : this(
            id.fundId?.value,
            id.strategyId?.value,
            AmountRequest(amount.amount, amount.currency.code)
        )
    }
}
