/*
 * Deserializes portfolio indicators and converts them into the domain Indicators. Net asset value,
 * gain and yield must be present, and nested currency groups are converted recursively.
 */
package ru.zensabex.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull

@Serializable
class IndicatorsDto : Dto<Indicators> {

    private var gain: MoneyDto? = null
    private var netAssetValue: MoneyDto? = null
    /**
     * The JSON key "yield" is read into yieldValue.
     */
    @SerialName("yield")
    private var yieldValue: Double? = null
    /**
     * Each group is itself an IndicatorsDto, so groups convert recursively through convertList.
     */
    private var currencyGroups: List<IndicatorsDto>? = null

    override fun convert(): Indicators =
        Indicators(
            netAssetValue = netAssetValue?.convert().getNotNull("IndicatorsDto", "netAssetValue"),
            gain = gain?.convert().getNotNull("IndicatorsDto", "gain"),
            yieldValue = yieldValue.getNotNull("IndicatorsDto", "yield"),
            currencyGroups = currencyGroups.convertList()
        )
}
