/*
 * Converts the serialized portfolio summary fields into a DfaPortfolioSummary, wrapping the net
 * asset value in Money.
 */
package ru.zensabex.lk.dfa.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.dfa.domain.model.DfaPortfolioSummary

@Serializable
class DfaPortfolioSummaryDto : Dto<DfaPortfolioSummary> {

    @SerialName("netAssetValue")
    private val netAssetValue: Double? = null

    @SerialName("gain")
    private val gain: Double? = null

    @SerialName("quantity")
    private val quantity: Long? = null

    override fun convert(): DfaPortfolioSummary {
        // Both nullable fields go through getNotNull with this DTO's tag and their field name, so
        // a response with netAssetValue 1500.0 becomes Money(1500.0) and quantity 3 stays a Long.
        return DfaPortfolioSummary(
            netAssetValue = Money(
                getNotNull(
                    value = netAssetValue,
                    tag = "DfaPortfolioSummaryDto",
                    field = "netAssetValue"
                )
            ),
            quantity = getNotNull(
                value = quantity,
                tag = "DfaPortfolioSummaryDto",
                field = "quantity"
            )
        )
    }
}
