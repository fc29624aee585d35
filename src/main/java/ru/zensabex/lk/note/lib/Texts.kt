/*
 * Single-line text labels in the disabled text color that ellipsize on overflow: DateText turns a
 * day offset from a start date into a month label, and PercentText shows a percentage.
 */
package ru.zensabex.lk.note.lib

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun DateText(
    value: Float,
    startDate: LocalDate,
) {
    // The offset is truncated to whole days, so 45.9 from January 1 becomes February 15, and only
    // its month and short year are shown.
    val s = NoteChartFormatter.formatDateMonth(startDate.plusDays(value.toInt()))
    Text(
        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
        color = CC.text.disabled,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        text = s,
        style = Styles.labelXSmallNumeric,
    )
}

@Composable
internal fun PercentText(value: Float) {
    // The Float is widened to Double before it is passed to AlfaFormatter.percent.
    val s = AlfaFormatter.percent(value.toDouble())
    Text(
        color = CC.text.disabled,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        text = s,
        style = Styles.labelXSmallNumeric,
    )
}
