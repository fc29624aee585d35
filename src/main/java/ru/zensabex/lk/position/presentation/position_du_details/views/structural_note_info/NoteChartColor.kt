/*
 * Hands out a new ColorProvider on each call, built over every distinct chart color.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import ru.zensabex.lk.note.sample.ColorProvider
import ru.zensabex.ui.compose.utils.StaticColors

object NoteChartColor {

    fun get() = ColorProvider(StaticColors.chart.distinct.all)
}
