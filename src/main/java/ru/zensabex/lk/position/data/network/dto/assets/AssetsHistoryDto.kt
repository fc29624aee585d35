/*
 * Turns a serialized asset-value history into date-value pairs, giving each value a date spread
 * evenly over the inclusive range from fromDate to toDate.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.utils.daysBetween
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AssetsHistoryDto(
        val fromDate: String? = null,
        val toDate: String? = null,
        val values: List<Double>? = null) : Dto<List<Pair<LocalDate, Double>>> {

    override fun convert(): List<Pair<LocalDate, Double>> {
        val fromDate = LocalDate(fromDate.getNotNull("HistoryDto", "fromDate"))
        val toDate = LocalDate(toDate.getNotNull("HistoryDto", "toDate"))

        // Both dates are parsed before this check, so their getNotNull checks run even when there
        // are no values.
        return if (values.isNullOrEmpty()) {
            emptyList()
        } else {
            // Values are spread evenly over the inclusive date range
            val step = fromDate.daysBetween(toDate) + 1
            // Days per value: if daysBetween gives 9, step is 10, and 4 values give 2.5, so toInt
            // yields offsets 0, 2, 5 and 7.
            val stepDouble = step / values!!.size.toDouble()

            values.withIndex().map { (index, value) ->
                fromDate.plusDays((stepDouble * index).toInt()) to value
            }
        }
    }

}
