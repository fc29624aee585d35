/*
 * Holds the deserialized yield-calculator payload, whose nullable fields are checked through
 * getNotNull when convert maps them into the domain YieldCalculatorData.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.YieldCalculatorData
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull

@Serializable
class YieldCalculatorDataDto : Dto<YieldCalculatorData> {
    private var recommendedPeriod: Int? = null
    private var recommendedAmount: MoneyDto? = null

    /**
     * The safe call turns a missing recommendedAmount into null, so an absent amount reaches
     * getNotNull the same way as an absent period.
     */
    override fun convert(): YieldCalculatorData =
        YieldCalculatorData(
            getNotNull(recommendedPeriod, "YieldCalculatorDataDto", "recommendedPeriod"),
            getNotNull(recommendedAmount?.convert(), "YieldCalculatorDataDto", "recommendedAmount")
        )
}
