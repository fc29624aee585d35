/*
 * Draws a row of weekday names in Russian, one equal-width centred cell per day.
 */
package ru.zensabex.ui.compose.components.calendar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/** The header of the calendar's 7 columns: the short names of the days, Monday first. */
@Composable
fun CalendarWeekDays() {
    // A fixed locale, so the names do not change with the device language.
    val locale = Locale("ru")
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // DayOfWeek.values() runs from MONDAY to SUNDAY, which puts Monday first. Weight 1 gives
        // each of the 7 names an equal column.
        DayOfWeek.values().forEach { day ->
            Text(
                text = day.getDisplayName(TextStyle.SHORT_STANDALONE, locale),
                modifier = Modifier.weight(1f),
                color = CC.text.secondary,
                style = Styles.labelSmall,
                textAlign = TextAlign.Center,
            )
        }
    }
}
