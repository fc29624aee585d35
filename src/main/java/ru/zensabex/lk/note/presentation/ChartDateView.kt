/*
 * Draws a rounded, optionally tappable chip that labels a chart's date range. ChartDateView only
 * places ChartDateViewContent in a full-width padded box aligned to the start edge. The content
 * builds its label from the optional start date and the required end date. The chip takes clicks,
 * and shows a drop-down icon, only when onClick is not null.
 */
package ru.zensabex.lk.note.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.lk.note.R
import ru.zensabex.lk.note.lib.NoteChartFormatter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.roundCorners

/**
 * The outer box spans the full width, so the chip, which wraps its own content, sits at the start
 * edge rather than stretching.
 */
@Composable
internal fun ChartDateView(
    date: LocalDate?,
    to: LocalDate,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        ChartDateViewContent(date = date, to = to, onClick = onClick)
    }
}

@Composable
internal fun ChartDateViewContent(
    date: LocalDate?,
    to: LocalDate,
    onClick: (() -> Unit)? = null,
) {
    // With a start date the label shows both ends through formatDate. When date is null, only the
    // end date is shown, through formatPresentDateDayMonthYear and the date_to string.
    val titleText = when {
        date != null -> stringResource(
            R.string.from_to,
            NoteChartFormatter.formatDate(date),
            NoteChartFormatter.formatDate(to),
        )
        else -> stringResource(
            R.string.date_to,
            NoteChartFormatter.formatPresentDateDayMonthYear(to),
        )
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .wrapContentSize()
            .heightIn(min = 24.dp)
            .roundCorners(16.dp)
            .background(CC.elements.divider)
            .elementClickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            )
            .padding(horizontal = 12.dp, vertical = 4.dp)
    ) {
        Text(
            text = titleText,
            color = CC.text.secondary,
            style = Styles.labelXSmallNumeric,
            modifier = Modifier
                .testTag("chart_date_text")
                .padding(end = 4.dp))
        // The icon follows the same null check as the enabled flag, so it appears exactly when the
        // chip responds to taps.
        if (onClick != null) {
            Image(
                painter = painterResource(id = R.drawable.ic_drop_down_16),
                modifier = Modifier.size(16.dp),
                contentDescription = "",
                colorFilter = ColorFilter.tint(color = CC.elements.secondary),
            )
        }
    }
}
