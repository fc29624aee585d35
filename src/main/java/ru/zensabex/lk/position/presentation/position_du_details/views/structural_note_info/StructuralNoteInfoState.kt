/*
 * Holds the values that fill the info area. Serializable only works if every value inside it can
 * also be serialized.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import org.joda.time.LocalDate
import java.io.Serializable

data class StructuralNoteInfoState(
    val equities: List<Equity>,
    val barrierDate: LocalDate,
    val maxDate: LocalDate,
    val couponPerObservation: Float,
    val barrierDescriptions: List<BarrierDescription>
) : Serializable
