/*
 * Draws the header of a history screen: a filter button with an optional count badge, a centered
 * title with an optional date-range subtitle, and a calendar button. FilterRow keeps no state of
 * its own. It takes the active filter count and the period from its caller and passes clicks back
 * through its two callbacks. FilterButton draws both buttons, and formatDatePeriod turns the
 * period into the subtitle text using the current Context.
 */
package ru.zensabex.lk.history.presentation.main.field

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.history.R
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
internal fun FilterRow(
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
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The test tag lets UI tests find this button. activeChipsCount becomes its badge, so a
        // count of zero shows no badge.
        FilterButton(
            modifier = Modifier.testTag("filter_button"),
            icon = R.drawable.ic_settings_24,
            counter = activeChipsCount,
            onClick = onFilterClicked,
        )
        // weight(1f) gives the column all the width left after the two 24dp buttons, so the
        // centered title stays between them.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.history),
                modifier = Modifier.fillMaxWidth(),
                color = CC.text.primary,
                textAlign = TextAlign.Center,
                style = Styles.cellsTitle,
            )
            // When period is null, only the title is drawn and the row gets shorter.
            if (period != null) {
                Text(
                    text = formatDatePeriod(period, LocalContext.current),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = CC.text.secondary,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = Styles.cellsComment,
                )
            }
        }
        // This button passes no counter, so it takes the default 0 and never shows a badge.
        FilterButton(
            icon = R.drawable.ic_calendar_24,
            onClick = onDateChipClicked,
        )
    }
}

/**
 * The caller's modifier goes on the 24dp Box, not on the icon, so only the icon's iconClickable
 * area handles clicks.
 */
@Composable
fun FilterButton(
    modifier: Modifier = Modifier,
    @DrawableRes
    icon: Int,
    counter: Int = 0,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier.size(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .iconClickable(
                    onClick = onClick,
                ),
            tint = CC.elements.primary,
        )
        // Any nonzero counter shows the badge, including a negative one.
        if (counter != 0) {
            // The badge is aligned to the top-right corner, then moved 8dp right and 8dp up, so it
            // sits partly outside the 24dp box.
            CounterIndicator(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .absoluteOffset(
                        x = 8.dp,
                        y = -8.dp,
                    ),
                count = counter,
            )
        }
    }
}

/**
 * Formats both ends with the short-year pattern and puts them into the date_period_from_to string,
 * with from first. Because it takes a Context, it can also be called outside a composable.
 */
fun formatDatePeriod(datePeriod: DatePeriod, context: Context): String {
    val dateFrom = AlfaFormatter.formatDate(datePeriod.from, DatePattern.DEFAULT_SHORT_YEAR)
    val dateTo = AlfaFormatter.formatDate(datePeriod.to, DatePattern.DEFAULT_SHORT_YEAR)
    return context.getString(R.string.date_period_from_to, dateFrom, dateTo)
}
