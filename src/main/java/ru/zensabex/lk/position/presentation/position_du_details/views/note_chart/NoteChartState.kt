/*
 * Immutable chart state whose body computes display values once at construction: line chips sorted
 * by id, the selected chips as a list, and structure items filtered to the selected ids.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.note_chart

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.NoteFilterItem
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.NoteStructureItem

/**
 * Because copy() calls the constructor, every derived property below is recomputed whenever a
 * changed copy is made.
 */
data class NoteChartState(
    val chartsAvailable: Boolean,
    val redraw: Int = 0,
    private val linesChipsSet: Set<NoteFilterItem>,
    private val selectedLinesChipsSet: Set<NoteFilterItem>,
    val dateChips: List<NoteFilterItem>,
    val selectedDateChip: NoteFilterItem?,
    private val dataDescription: List<NoteStructureItem>,
    val specialDates: List<Int>,
    val showPoints: Int,
    val skipPoints: Int,
    val validPeriod: DatePeriod,
    val currentDate: LocalDate
){
    val startDate = validPeriod.from
    val linesChips = linesChipsSet.sortedBy { it.id }
    val selectedLinesChips = selectedLinesChipsSet.toList()
    /**
     * An empty selection leaves data empty, and the id list is rebuilt for each item.
     */
    val data = dataDescription.filter { selectedLinesChipsSet.map { it.id }.contains(it.key) }
}
