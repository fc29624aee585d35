@file:JvmName("StructuralNoteJoinInfoDtoKt")

package ru.zensabex.lk.position.data.network.dto.assets

import org.joda.time.LocalDate
import ru.zensabex.data.convertLocalDate

internal fun Map<String, Float>?.convert(): Map<LocalDate, Float> {
    return this?.mapKeys { it.key.convertLocalDate() }.orEmpty()
}

// Fills every missing day between the first and last key with the previous day's value.
internal fun Map<LocalDate, Float>?.addMissedPoints(): Map<LocalDate, Float> {
    if (this.isNullOrEmpty()) return emptyMap()

    val mutableDates = this.toMutableMap()
    // Bounds follow iteration order, not date order, so keys must already be ascending; otherwise
    // fewer or no days get filled.
    var currentDate = this.keys.first()
    val lastDate = this.keys.last()

    while (currentDate.isBefore(lastDate)) {
        val nextDate = currentDate.plusDays(1)
        if (mutableDates[nextDate] == null) {
            val currentDateValue = mutableDates[currentDate] ?: error("has no value")
            // With 1 Mar = 5 and 4 Mar = 7, days 2 and 3 Mar get 5.
            mutableDates[nextDate] = currentDateValue
        }
        currentDate = nextDate
    }

    return mutableDates.toSortedMap()
}
