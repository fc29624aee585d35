/*
 * Holds one time-stamped chart value with its position in the source list and optional notes;
 * equality compares time, value and index but ignores descriptions.
 */
package ru.zensabex.lk.chart.domain.model

import java.io.Serializable

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * Данные для графика, момент времени со значением.
 *
 * [index] - номер значения в сыром списке.
 */

class ChartInputData(
    val dateTime: LocalDateTime,
    val value: Double,
    val index: Int,
    val descriptions: List<PointDescription> = emptyList()
) : Serializable {

    /**
     * True only when there are descriptions, whatever the value is.
     */
    val hasValue: Boolean = descriptions.isNotEmpty()

    val date: LocalDate = dateTime.toLocalDate()

    override fun equals(other: Any?) = when {
        other as? ChartInputData == null -> false
        dateTime != (other as ChartInputData).dateTime -> false
        other.value != value -> false
        other.index != index -> false
        else -> true
    }

    /**
     * Hashing by time alone stays consistent with equals, because equal items share a dateTime.
     */
    override fun hashCode(): Int {
        return dateTime.hashCode()
    }
}
