/*
 * Serializable portfolio totals holding an optional indicators block, converted into a domain
 * Totals.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.Totals
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.IndicatorsDto

@Serializable
class TotalsDto(
    private var indicators: IndicatorsDto? = null
) : Dto<Totals> {

    /**
     * Absent indicators reach getNotNull as null, labelled with the class and field names.
     */
    override fun convert(): Totals = Totals(
        indicators = indicators?.convert().getNotNull("TotalsDto", "indicators")
    )

}
