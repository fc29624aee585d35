/*
 * Turns a serialized structural-note chart payload into a domain StructuralNoteJoinInfo, and
 * provides helpers for maps of float values keyed by date. convert() picks barriers by their code,
 * maps chart-period strings to StructuralNotePeriod and converts the nested note. The map helpers
 * parse string keys into LocalDate values and fill gaps between days with earlier values.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.position.domain.model.note.StructuralNoteBarrier
import ru.zensabex.lk.position.domain.model.note.StructuralNoteJoinInfo
import ru.zensabex.lk.position.domain.model.note.StructuralNotePeriod

@Serializable
class StructuralNoteJoinInfoDto : Dto<StructuralNoteJoinInfo> {
    private var series: List<SeriesDto>? = null
    @SerialName("chartAvailable")
    private var chartsAvailable: Boolean? = null
    private var chartPeriods: List<String>? = null
    private var barriers: List<BarrierDto>? = null
    private var observationDate: List<String>? = null
    private var observationDates: List<String>? = null
    private var note: StructuralNoteDto? = null

    override fun convert(): StructuralNoteJoinInfo {
        // A non-null observationDate is used even when it is empty, and observationDates is read
        // only when it is null. If both are null the result is an empty list.
        val observationDates = (observationDate ?: observationDates)
            ?.map { it.convertLocalDate() }
            .orEmpty()
        val convertedBarriers: List<StructuralNoteBarrier> = barriers.safeConvertList()
        // Each barrier slot gets the first converted barrier with that code, or null when no
        // barrier has the code.
        return StructuralNoteJoinInfo(
            series = series.safeConvertList(),
            recallBarrier = convertedBarriers.find { it.code == "recallBarrierHistory" },
            couponBarrier = convertedBarriers.find { it.code == "couponBarrierHistory" },
            bottomBarrier = convertedBarriers.find { it.code == "bottomBarrierHistory" },
            observationDates = observationDates,
            chartsAvailable = chartsAvailable ?: false,
            chartPeriods = getChartPeriods(),
            note = note.getNotNull("StructuralNoteBarrierDtoV2/note").convert(),
        )
    }

    // Unknown period codes are skipped.
    private fun getChartPeriods(): List<StructuralNotePeriod> {
        // For example, ["D30", "W1", "ALL"] gives [MONTH_1, ALL].
        return chartPeriods?.mapNotNull { it.toEnum() }.orEmpty()
    }

    private fun String.toEnum(): StructuralNotePeriod? {
        return when (this) {
            "D30" -> StructuralNotePeriod.MONTH_1
            "D90" -> StructuralNotePeriod.MONTH_3
            "D180" -> StructuralNotePeriod.MONTH_6
            "D365" -> StructuralNotePeriod.YEAR_1
            "D1095" -> StructuralNotePeriod.YEAR_3
            "ALL" -> StructuralNotePeriod.ALL
            else -> null
        }
    }
}

/**
 * A null map gives an empty map. If two strings convert to the same date, mapKeys keeps the value
 * of the later entry.
 */
internal fun Map<String, Float>?.convert(): Map<LocalDate, Float> {
    return this?.mapKeys { it.key.convertLocalDate() }.orEmpty()
}

// Fills every missing day between the first and last key with the previous day's value.
internal fun Map<LocalDate, Float>?.addMissedPoints(): Map<LocalDate, Float> {
    if (this.isNullOrEmpty()) return emptyMap()

    val mutableDates = this.toMutableMap()
    // first() and last() follow the map's iteration order, so the span covers the full range only
    // when keys arrive in ascending order.
    var currentDate = this.keys.first()
    val lastDate = this.keys.last()

    // For example, day 1 = 5 and day 3 = 7 gives day 2 = 5.
    while (currentDate.isBefore(lastDate)) {
        val nextDate = currentDate.plusDays(1)
        if (mutableDates[nextDate] == null) {
            // currentDate always holds a value here, because it is either the first key or a day
            // filled or found in the previous step.
            val currentDateValue = mutableDates[currentDate] ?: error("has no value")
            mutableDates[nextDate] = currentDateValue
        }
        currentDate = nextDate
    }

    return mutableDates.toSortedMap()
}
