/*
 * Builds chart data for a structural note in two forms: plotted lines with keys and points, and
 * legend entries with one percent each. Both functions append the coupon, bottom and recall
 * barriers first, skipping any that are null, and then the series sorted by name. Each function
 * takes its own provider from NoteChartColor.get() and calls next() once per appended entry in
 * that same order, so the two lists use matching positions in the color sequence.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import org.joda.time.LocalDate
import ru.zensabex.lk.position.domain.model.note.StructuralNoteJoinInfo

/**
 * Barrier keys are fixed at 0, 1 and this value even when a barrier is absent, so series keys
 * always start just above it.
 */
const val LAST_BARRIER_ID = 2

/**
 * Series keys count up from LAST_BARRIER_ID + 1 in name order, so three series get keys 3, 4 and
 * 5. A missing barrier leaves a gap in the keys rather than shifting them.
 */
fun getEquityOrdered(note: StructuralNoteJoinInfo): List<NoteStructureItem> {

    val colorProvider = NoteChartColor.get()

    val items = mutableListOf<NoteStructureItem>()

    //добавление барьеров
    note.couponBarrier?.let {
        items.add(
            NoteStructureItem(
                key = 0,
                title = it.name,
                isPrimary = false,
                color = colorProvider.next(),
                points = it.values
            )
        )
    }
    note.bottomBarrier?.let {
        items.add(
            NoteStructureItem(
                key = 1,
                title = it.name,
                isPrimary = false,
                color = colorProvider.next(),
                points = it.values
            )
        )
    }
    note.recallBarrier?.let {
        items.add(
            NoteStructureItem(
                key = LAST_BARRIER_ID,
                title = it.name,
                isPrimary = false,
                color = colorProvider.next(),
                points = it.values
            )
        )
    }

    //добавление данных
    note.series.sortedBy { it.name }.forEachIndexed { index, it ->
        items.add(
            NoteStructureItem(
                key = LAST_BARRIER_ID + 1 + index,
                title = it.shortName,
                isPrimary = true,
                color = colorProvider.next(),
                points = it.values
            )
        )
    }

    return items
}

/**
 * Produces one entry per item, in the same order as getEquityOrdered, so the two lists line up
 * position by position.
 */
fun getEquityOrdered2(noteJoinInfo: StructuralNoteJoinInfo): List<Equity> {
    //выбираем последнюю крайнюю дату
    var toDate: LocalDate? = noteJoinInfo.series.maxByOrNull { it.toDate }?.toDate
    // The date comes from the series with the latest toDate. When there are no series, it falls
    // back to a barrier's date.
    if (toDate == null) {
        // With no series and no barrier there is no date to read values at, so the result is
        // empty.
        toDate = noteJoinInfo.anyBarrier?.toDate ?: return emptyList()
    }

    val list = mutableListOf<Equity>()
    //добавляем в list, не забываем получить цвет и значение на последнюю доступную дату
    val colorProvider = NoteChartColor.get()

    //добавление барьеров
    noteJoinInfo.couponBarrier?.let {
        list.add(
            Equity(
                color = colorProvider.next(),
                title = it.name,
                percent = it.getValueOrLast(toDate),
                primary = false
            )
        )
    }
    noteJoinInfo.bottomBarrier?.let {
        list.add(
            Equity(
                color = colorProvider.next(),
                title = it.name,
                percent = it.getValueOrLast(toDate),
                primary = false
            )
        )
    }
    noteJoinInfo.recallBarrier?.let {
        list.add(
            Equity(
                color = colorProvider.next(),
                title = it.name,
                percent = it.getValueOrLast(toDate),
                primary = false
            )
        )
    }

    //добавление данных
    noteJoinInfo.series.sortedBy { it.name }.forEach {
        // Series are read at their own toDate, while barriers use the shared toDate chosen above.
        list.add(
            Equity(
                color = colorProvider.next(),
                title = it.name,
                percent = it.getValueOrLast(it.toDate),
                primary = true
            )
        )
    }

    return list
}
