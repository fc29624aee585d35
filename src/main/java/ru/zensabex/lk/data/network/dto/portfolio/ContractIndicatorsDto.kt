/*
 * Builds the domain Indicators from a serialized payload by converting its single nested
 * IndicatorsDto field.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.IndicatorsDto

@Serializable
class ContractIndicatorsDto : Dto<Indicators> {
    private var indicators: IndicatorsDto? = null

    override fun convert(): Indicators {
        // A missing indicators field gives null here, which goes to getNotNull along with this
        // class and field name.
        return indicators?.convert().getNotNull("ContractIndicatorsDto", "indicators")
    }
}
