/*
 * Turns a deserialized fund-position indicator payload into PositionsIndicators. Fields default to
 * null so absent keys still parse; convert runs each required field through getNotNull labeled
 * with class and field name, leaving currentAmount optional.
 */
package ru.zensabex.lk.position.data.network.dto.fund_positions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.fund_positions.PositionsIndicators

@Serializable
internal class PositionIndicatorsDto(
    private val currency: String? = null,
    private val gain: Double? = null,
    private val netAssetValue: Double? = null,
    private val currentAmount: Double? = null,
    private val purchaseAmount: Double? = null,
    @SerialName("yield") private val yieldValue: Double? = null,
) : Dto<PositionsIndicators> {

    override fun convert(): PositionsIndicators = PositionsIndicators(
        currency = currency?.let { Currency(it) }.getNotNull("PositionIndicatorsDto", "currency"),
        purchaseAmount = purchaseAmount.getNotNull("PositionIndicatorsDto", "purchaseAmount"),
        netAssetValue = netAssetValue.getNotNull("PositionIndicatorsDto", "netAssetValue"),
        gain = gain.getNotNull("PositionIndicatorsDto", "gain"),
        yieldValue = yieldValue.getNotNull("PositionIndicatorsDto", "yield"),
        currentAmount = currentAmount,
    )

}
