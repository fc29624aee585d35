/*
 * Bundles what is shown for one structural note: its series, up to three optional barriers,
 * observation dates, chart availability and periods, and the note's terms.
 */
package ru.zensabex.lk.position.domain.model.note

import java.io.Serializable

import org.joda.time.LocalDate

class StructuralNoteJoinInfo(
    val series: List<StructuralNoteSeries>,
    val recallBarrier: StructuralNoteBarrier?,
    val couponBarrier: StructuralNoteBarrier?,
    val bottomBarrier: StructuralNoteBarrier?,

    val observationDates: List<LocalDate>,
    val chartsAvailable: Boolean,
    val chartPeriods: List<StructuralNotePeriod>,
    val note: StructuralNote
) : Serializable{

    /**
     * The first non-null barrier, checked as recall, then coupon, then bottom, and null when all
     * three are absent.
     */
    val anyBarrier get() = recallBarrier ?: couponBarrier ?: bottomBarrier
}
