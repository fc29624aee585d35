/*
 * Draws one equal-width, 40 dp day cell of a calendar row. CalendarDay turns a DayData into text,
 * an enabled flag and a CalendarType, and CalendarDayImpl paints layered boxes. The layers stack
 * in order: the period band, then the rounded marker when type.isSelected() holds, then the day
 * number, so each paints over the one before.
 */
package ru.zensabex.ui.compose.components.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.modifyIf

@Composable
fun RowScope.CalendarDay(dayData: DayData, onClick: (DayData) -> Unit = {}) {
    val type = dayData.type
    // A null type makes an empty placeholder cell; passing enabled as false gives it the disabled
    // colour and a no-op click.
    if (type == null) {
        // Placeholder cell without a day number
        CalendarDayImpl("", false, CalendarType.ACTIVE) {}
    } else {
        // The click hands back the whole DayData rather than only the day number.
        CalendarDayImpl(dayData.day.toString(), dayData.enabled, type) { onClick(dayData) }
    }
}

@Composable
private fun RowScope.CalendarDayImpl(text: String, enabled: Boolean, type: CalendarType, onClick: () -> Unit = {}) {
    // The disabled check wins over the type, so a disabled WEEKEND day gets the disabled colour,
    // not the error colour.
    val textColor = when {
        !enabled -> cc.text.disabled
        else -> when (type) {
            CalendarType.ACTIVE -> cc.text.primary
            CalendarType.WEEKEND -> cc.text.error
            CalendarType.SELECTED_FROM -> cc.static.white
            CalendarType.SELECTED_TO -> cc.static.white
            CalendarType.SELECTED -> cc.static.white
            CalendarType.IN_PERIOD -> cc.text.primary
            else -> cc.text.primary
        }
    }

    Box(
        modifier = Modifier
            .weight(1f)
            .height(40.dp)
            .iconClickable(enabled, onClick)
        ,
        contentAlignment = Alignment.Center
    ) {
        // Period highlight: full width inside the period, half width on its edges
        Row (
            modifier = Modifier
                .fillMaxSize()
                .modifyIf(type == CalendarType.IN_PERIOD) { background(cc.elements.accentSelected) }
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ){
            // The left half is tinted only for SELECTED_TO and the right half (next box) only for
            // SELECTED_FROM, so the band reaches toward the neighbouring period cells and stops at
            // the edge day's middle.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .modifyIf(type == CalendarType.SELECTED_TO) { background(cc.elements.accentSelected) }
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .modifyIf(type == CalendarType.SELECTED_FROM) { background(cc.elements.accentSelected) }
            )
        }

        // Drawn after the band so the marker covers it.
        if (type.isSelected()) {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(
                    cc.elements.accent,
                    RoundedCornerShape(8.dp)
                ))
        }

        // Drawn last so the number stays above both background layers.
        Text(
            text = text,
            modifier = Modifier.wrapContentSize(),
            color = textColor,
            textAlign = TextAlign.Center,
            style = Styles.bodyPrimary
        )
    }
}
