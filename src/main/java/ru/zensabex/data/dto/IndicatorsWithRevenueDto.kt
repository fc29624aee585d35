/*
 * Deserializes portfolio indicators with kotlinx.serialization and converts them into the domain
 * IndicatorsWithRevenue, with nested amounts going through MoneyDto.convert.
 */
package ru.zensabex.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.IndicatorsWithRevenue
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class IndicatorsWithRevenueDto : Dto<IndicatorsWithRevenue> {
    private var netAssetValue: MoneyDto? = null
    private var gain: MoneyDto? = null
    /**
     * Read from the JSON key yield, while the property is named yieldValue.
     */
    @SerialName("yield")
    private var yieldValue: Double? = null
    private var revenueNetAssetValue: MoneyDto? = null

    override fun convert(): IndicatorsWithRevenue = IndicatorsWithRevenue(
        netAssetValue = netAssetValue?.convert().getNotNull("IndicatorsDto", "netAssetValue"),
        gain = gain?.convert().getNotNull("IndicatorsDto", "gain"),
        yieldValue = yieldValue.getNotNull("IndicatorsDto", "yield"),
        revenueNetAssetValue = revenueNetAssetValue?.convert()
    )
}
