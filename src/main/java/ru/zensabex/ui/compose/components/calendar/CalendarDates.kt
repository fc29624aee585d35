/*
 * Shows the start date, and the end date unless only one date is picked, as read-only text fields
 * side by side in one row. Each field is a TextInput that drops its input changes, with an overlay
 * box drawn after it in the same Box so the overlay sits on top. A null date renders as an empty
 * field.
 */
package ru.zensabex.ui.compose.components.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.utils.clearClickable

@Composable
fun CalendarDates(
    start: LocalDate?,
    end: LocalDate?,
    singleSelect: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1f on each box splits the row width equally when both fields show; in
        // single-select mode the start box is the only child and takes the whole row.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // The input-change callback ignores edits, so the shown text changes only when start
            // changes.
            TextInput(
                value = start?.let { AlfaFormatter.formatDate(it) } ?: "",
                label = stringResource(if (!singleSelect) R.string.calendar_date_unput_start else R.string.calendar_date_unput_pick),
                onInputChange = {},
            )
            // Must come after TextInput: Box draws children in order, so the overlay lands above
            // the field and gets the touches first.
            ClickableBox()
        }
        // Single-select shows only start, under the pick label; end is ignored.
        if (!singleSelect) {
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                TextInput(
                    value = end?.let { AlfaFormatter.formatDate(it) } ?: "",
                    label = stringResource(R.string.calendar_date_unput_end),
                    onInputChange = {},
                )
                ClickableBox()
            }
        }
    }
}

// Overlay covering the input so that taps are consumed instead of editing the text
@Composable
private fun BoxScope.ClickableBox() {
    // matchParentSize sizes the overlay to the Box as measured by the TextInput without changing
    // that size; the empty lambda is the click handler.
    Box(modifier = Modifier.matchParentSize().clearClickable(false) {})
}
