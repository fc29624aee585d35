/*
 * Draws a date-and-time picker from a ResearchPickDateViewState: a weekday header, a month
 * calendar, then up to three rows of hour chips for the morning, day and evening of the selected
 * date. Taps are only passed upward through onDateClicked and onHourClicked, so the caller must
 * supply a new state for the selection to change. TimeRow turns one period's map of hours into
 * HourItem chips, and HourItem marks the chip equal to pickedHour.
 */
package ru.zensabex.lk.research.presentation.pick

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.domain.model.ResearchHour
import ru.zensabex.ui.compose.components.calendar.CalendarMonthsSimple
import ru.zensabex.ui.compose.components.calendar.CalendarWeekDays
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun ResearchPickDateView(
    state: ResearchPickDateViewState,
    onDateClicked: (LocalDate) -> Unit,
    onHourClicked: (ResearchHour) -> Unit,
) = state.run {
    // One action label is shared by the sections and shown only on the first of them that is
    // visible.
    val actionText = ActionIcon.ResText(R.string.research_date_action_text_morning)
    // The state property is a getter that does a map lookup on every access, so it is read once
    // here.
    val selectedResearchDate = selectedResearchDate
    val isMorningVisible = selectedResearchDate.morningHours.isNotEmpty()
    val isDayVisible = selectedResearchDate.dayHours.isNotEmpty()
    val isEveningVisible = selectedResearchDate.eveningHours.isNotEmpty()
    CalendarWeekDays()
    CalendarMonthsSimple(
        activePeriod = dates.activePeriod,
        disabledDays = dates.disabledDays,
        selected = selectedDate,
        onClick = onDateClicked,
    )
    // A period with no hours loses both its title and its row.
    if (isMorningVisible) {
        SectionTitle(
            text = stringResource(R.string.research_date_title_morning),
            actionText,
        )
        TimeRow(
            hours = selectedResearchDate.morningHours,
            pickedHour = pickedHour,
            onHourClicked = onHourClicked,
        )
    }
    if (isDayVisible) {
        SectionTitle(
            text = stringResource(R.string.research_date_title_day),
            actionText.takeIf { !isMorningVisible },
        )
        TimeRow(
            hours = selectedResearchDate.dayHours,
            pickedHour = pickedHour,
            onHourClicked = onHourClicked,
        )
    }
    if (isEveningVisible) {
        SectionTitle(
            text = stringResource(R.string.research_date_title_evening),
            actionText.takeIf { !isMorningVisible && !isDayVisible },
        )
        TimeRow(
            hours = selectedResearchDate.eveningHours,
            pickedHour = pickedHour,
            onHourClicked = onHourClicked,
        )
    }
}

@Composable
private fun TimeRow(
    hours: Map<ResearchHour, Boolean>,
    pickedHour: ResearchHour?,
    onHourClicked: (ResearchHour) -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The key is the hour to show and the value says whether it is enabled; each entry gives
        // one chip.
        hours.forEach { (hour, isEnabled) ->
            HourItem(
                hour = hour.value,
                isActive = hour == pickedHour,
                isEnabled = isEnabled,
                onClick = { onHourClicked(hour) },
            )
        }
    }
}

@Composable
private fun HourItem(
    hour: Int,
    isActive: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    Text(
        text = "$hour:00",
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(
                when {
                    // The active check comes first, so a picked hour keeps the accent colours even
                    // if it is disabled.
                    isActive -> CC.elements.accent
                    !isEnabled -> CC.background.surface
                    else -> CC.background.surface
                }
            )
            .elementClickable(
                onClick = onClick,
            )
            .padding(8.dp),
        color = when {
            isActive -> CC.static.white
            !isEnabled -> CC.text.disabled
            else -> CC.text.primary
        },
        style = Styles.labelLarge,
    )
}
