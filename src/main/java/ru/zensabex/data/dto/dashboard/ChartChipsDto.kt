/*
 * Maps a deserialized chart chip interval to a domain ChipsInterval: the from and to strings
 * become a DatePeriod through convertLocalDate, while id and name fill the id and display text.
 */
package ru.zensabex.data.dto.dashboard

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
class ChartChipsDto : Dto<ChartChips.ChipsInterval> {
    private var id: String? = null
    private var from: String? = null
    private var to: String? = null
    private var name: String? = null

    /**
     * Each field goes through getNotNull with the label IntervalDto and its field name, in
     * argument order: from, to, id, then name.
     */
    override fun convert(): ChartChips.ChipsInterval {
        return ChartChips.ChipsInterval(
            period = DatePeriod(
                from = from.getNotNull("IntervalDto", "from").convertLocalDate(),
                to = to.getNotNull("IntervalDto", "to").convertLocalDate()
            ),
            id = id.getNotNull("IntervalDto", "id"),
            displayText = name.getNotNull("IntervalDto", "name"),
        )
    }
}
