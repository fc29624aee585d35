/*
 * Renders a selection panel for chart points: a date header followed by one row per curve value.
 * Selection turns the first point's x into a day offset from startDate, then passes the points and
 * their descriptions to ScoreRows. ScoreRows orders them through sort and draws primary curves
 * with a filled dot and a dotted leader, and secondary curves with an outlined dot. Points are
 * matched to descriptions by map key, and values are shown through AlfaFormatter.percent.
 */
package ru.zensabex.lk.note.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.note.lib.DataDescription
import ru.zensabex.lk.note.lib.DataPoint
import ru.zensabex.lk.note.lib.NoteChartFormatter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun Selection(
    points: Map<Any, DataPoint>,
    startDate: LocalDate,
    specialDates: List<Int>,
    data: List<DataDescription>
) {
    Column(
        modifier = Modifier.padding(8.dp)
    ) {
        // Only the first point's x is read. toInt truncates it, so 3.7 becomes day offset 3. An
        // empty map yields null, and the column then stays empty.
        val x = points.values.firstOrNull()?.x?.toInt()
        if (x != null) {
            val date = startDate.plusDays(x)
            val dateString = NoteChartFormatter.formatPresentDateDayMonthYear(date).run {
                // binarySearch needs specialDates sorted ascending; a non-negative result means
                // the day offset is listed, so the date gets the observation prefix.
                if (specialDates.binarySearch(x) >= 0) "Наблюдение: $this" else this
            }
            Text(
                text = dateString,
                color = Color.Gray,
                style = Styles.labelXSmall
            )
            ScoreRows(points, data)
        }
    }
}

@Composable
fun ScoreRows(dataPoints: Map<Any, DataPoint>, linesDescription: List<DataDescription>) {
    val sortedCurves = sort(dataPoints, linesDescription)
    // If no curve is primary, nothing below the date is drawn, secondary rows included.
    val anyPrimary = sortedCurves
        .map { it.second.isPrimary }
        .any { it }
    if (anyPrimary) {
        Spacer(modifier = Modifier.height(12.dp))
        // Spacing follows every row, including the last, so the panel ends with 4.dp of space.
        for ((dataPoint, lineDescription) in sortedCurves) {
            if (lineDescription.isPrimary) {
                ScoreRow(
                    lineDescription.title,
                    dataPoint.y,
                    lineDescription.color
                )
            } else {
                ScoreRowSecondary(
                    lineDescription.title,
                    dataPoint.y,
                    lineDescription.color
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

// Curves are ordered by value descending; each run of primary curves is sorted by title
// and placed before the secondary curve that follows it.
private fun sort(dataPoints: Map<Any, DataPoint>, linesDescription: List<DataDescription>) =
    dataPoints.entries
        .sortedByDescending { it.value.y }
        .let { pointEntries ->
            val sortedCurves: MutableList<Pair<DataPoint, DataDescription>> = arrayListOf()
            // Buffers primary curves until the next secondary curve, or the end of the list,
            // flushes them.
            val anotherCurves: MutableList<Pair<DataPoint, DataDescription>> = arrayListOf()
            pointEntries.forEach inner@{ dp ->
                val key = dp.key
                val point = dp.value
                // Points whose key has no description are dropped. When several descriptions share
                // a key, the first one in the list wins.
                val description = linesDescription.firstOrNull { it.key == key } ?: return@inner
                if (description.isPrimary) {
                    anotherCurves.add(point to description)
                } else {
                    // Example: primary Zeta at 0.9, primary Alpha at 0.8 and secondary S at 0.7
                    // arrive in that order. Here the buffer [Zeta, Alpha] is flushed as Alpha,
                    // Zeta, followed by S.
                    sortedCurves.addAll(anotherCurves.sortedBy { it.second.title })
                    anotherCurves.clear()
                    sortedCurves.add(point to description)
                }
            }
            // Flushes primaries that come after the last secondary curve; without this they would
            // be lost.
            sortedCurves.addAll(anotherCurves.sortedBy { it.second.title })
            sortedCurves
        }

@Composable
private fun ScoreRow(title: String, value: Float, color: Color) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // A 6.dp square clipped with an 8.dp corner radius, which is more than half its side, so
        // the solid color is drawn as a circle.
        Image(
            painter = ColorPainter(color),
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.CenterVertically)
                .size(6.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentDescription = "Line color"
        )
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 4.dp),
            text = title,
            color = CC.text.inverse,
            style = Styles.labelXSmall
        )
        // Placed between title and value, it takes all remaining width, which pushes the value to
        // the right edge.
        DotsText()
        Text(
            modifier = Modifier.wrapContentWidth(),
            text = AlfaFormatter.percent(value.toDouble()),
            color = CC.text.inverse,
            style = Styles.labelXSmall
        )
    }
}

@Composable
private fun RowScope.DotsText() {
    Text(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = 4.dp),
        text = "..........................................................................",
        color = CC.text.inverse,
        maxLines = 1,
        style = Styles.labelXSmall
    )
}

@Composable
private fun ScoreRowSecondary(title: String, value: Float, color: Color) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // Secondary curves show only a 1.dp outline in the curve color, not a filled dot.
        Box(
            modifier = Modifier
                .size(6.dp)
                .align(Alignment.CenterVertically)
                .border(1.dp, color, RoundedCornerShape(6.dp))
        )
        // With no leader here, the weighted title takes the free width, so the value still aligns
        // right, in the secondary text color.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp),
            text = title,
            color = CC.text.secondary,
            style = Styles.labelXSmall
        )
        Text(
            modifier = Modifier.wrapContentWidth(),
            text = AlfaFormatter.percent(value.toDouble()),
            color = CC.text.secondary,
            style = Styles.labelXSmall
        )
    }
}
