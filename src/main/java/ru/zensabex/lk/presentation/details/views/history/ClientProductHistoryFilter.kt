/*
 * Draws a filter bar of a period selector next to a settings icon button, which carries a badge
 * with the count of active chips. ClientProductHistoryFilterRow takes the periods and the count
 * from the view state. It passes period picks and settings clicks straight to the caller's
 * callbacks and keeps no state itself.
 */
package ru.zensabex.lk.presentation.details.views.history

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.R
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.presentation.filter.ClientProductHistoryFilter
import ru.zensabex.lk.history.presentation.main.HistoryMainViewState
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun ClientProductHistoryFilterRow(
    state: HistoryMainViewState?,
    onPeriodChanged: (FullFilterPeriods) -> Unit,
    onHistorySettingsClicked: () -> Unit,
) {
    // A null state, or a null filter on the next line, returns early, so nothing is drawn, not
    // even the settings button.
    val mainViewState = state ?: return

    val filter = mainViewState.filter ?: return
    val counter = mainViewState.activeChipsCount()

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the period selector all the width left after the two 16dp spaces and
        // the 24dp button, which keeps the button at the row's end.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            ClientProductHistoryFilter(
                availableFilterPeriods = filter.availableFilterPeriods,
                selectedFilterPeriod = filter.selectedFilterPeriod,
                onPeriodChanged = onPeriodChanged
            )
        }

        Space(16.dp)

        FilterButton(
            icon = R.drawable.ic_settings_24,
            counter = counter,
            onClick = onHistorySettingsClicked
        )

        Space(16.dp)
    }
}

@Composable
fun FilterButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    counter: Int = 0,
    onClick: () -> Unit,
) {
    // The box is the icon's 24dp size, so the badge's corner alignment and offset are measured
    // from the icon itself.
    Box(
        modifier = modifier
            .size(24.dp)
            .testTag("filter_button"),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .iconClickable { onClick() },
            tint = CC.elements.primary,
        )
        // Only a zero count hides the badge, so a negative count is still drawn.
        if (counter != 0) {
            // The badge sits at the top-right corner, shifted 8dp right and 8dp up, so it
            // overhangs the icon rather than covering it.
            CounterIndicator(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .absoluteOffset(x = 8.dp, y = (-8).dp),
                count = counter
            )
        }
    }
}
