package ru.zensabex.lk.chart.domain.model

import java.io.Serializable

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * Выходные графические данные на основе одной (тап) или двух (диапазон) позиций в списке.
 *
 * При диапазоне [ru.zensabex.lk.chart.domain.model.ChartOutputData.Range]
 * хранятся начальная и конечная позиции и разница их значений.
 */

sealed class ChartOutputData : Serializable {

    class Range(private val start: ChartInputData, private val end: ChartInputData) : ChartOutputData() {

        /**
         * End minus start, e.g. 100 to 80 gives -20. Order is not checked, so swapped bounds flip
         * the sign.
         */
        val diff: Double
            get() = end.value - start.value

        val startTime: LocalDateTime
            get() = start.dateTime

        val startDate: LocalDate
            get() = startTime.toLocalDate()

        val endTime: LocalDateTime
            get() = end.dateTime

        val endDate: LocalDate
            get() = endTime.toLocalDate()

        val index1: Int
            get() = start.index

        val index2: Int
            get() = end.index
    }

    class Simple(val dateTime: LocalDateTime, val value: Double, val index: Int) : ChartOutputData() {

        val date: LocalDate
            get() = dateTime.toLocalDate()

        /**
         * Descriptions are dropped; only moment, value and index are kept.
         */
        constructor(entry: ChartInputData) : this(entry.dateTime, entry.value, entry.index)
    }

    /**
     * Holds no position at all.
     */
    object Empty : ChartOutputData()
}
