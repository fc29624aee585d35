/*
 * Holds the availability of each hour in one day, grouped into morning, day and evening buckets.
 */
package ru.zensabex.lk.research.domain.model

import java.io.Serializable

data class ResearchDate(
    private val hours: Map<ResearchHour, Boolean>,
) : Serializable {
    val isAnyAvailable = hours.values.any { it }

    fun isHourAvailable(hour: ResearchHour) = hours[hour] ?: false

    /**
     * Boundaries are 12 and earlier for morning, 13 to 16 for day, and 17 onward for evening.
     */
    val morningHours = hours.filterKeys { it.value <= 12 }
    val dayHours = hours.filterKeys { it.value in 13..16 }
    val eveningHours = hours.filterKeys { it.value >= 17 }

    /**
     * Where both sides have the same hour, the right operand's value wins.
     */
    operator fun plus(other: ResearchDate) = ResearchDate(hours + other.hours)
}
