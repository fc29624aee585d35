/*
 * Draws a full-width padded row with a counter-badged filter button at the start and, only when a
 * period is chosen, a selected calendar chip showing that period at the far end. Each control just
 * forwards its click to the matching callback, so the caller owns all filter and date state.
 */
package ru.zensabex.lk.history.presentation.main.field

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.history.R
import ru.zensabex.ui.compose.components.filter.DenseFilterItem

@Composable
fun FilterRowOld(
    activeChipsCount: Int,
    period: DatePeriod?,
    onFilterClicked: () -> Unit,
    onDateChipClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FilterButton(
            modifier = Modifier.testTag("filter_button"),
            icon = R.drawable.ic_settings_24,
            counter = activeChipsCount,
            onClick = onFilterClicked
        )

        // The weighted spacer takes all leftover width, which pushes the date chip to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))

        // A null period hides the chip completely rather than showing an empty one.
        if (period != null) {
            DenseFilterItem(
                text = formatDatePeriod(period, LocalContext.current),
                isSelected = true,
                iconRes = R.drawable.ic_calendar_24,
                onClick = onDateChipClicked
            )
        }
    }
}
