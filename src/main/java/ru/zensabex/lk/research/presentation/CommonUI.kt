/*
 * Provides shared Compose pieces for the research screens: a researcher cell, an about-research
 * card, a card showing the booked date and hour, and a full-width banner image loaded from a
 * drawable or a URL. Both cards send taps on the card body and on the right chevron to the same
 * callback. The booked-date text comes from the private format helper, which uses one shared
 * Russian-locale date pattern.
 */
package ru.zensabex.lk.research.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.LocalDate
import ru.zensabex.lk.LL
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.domain.model.ResearchHour
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter

/**
 * Gives the day of month, the full month name and the short weekday name in Russian. The formatter
 * is built on first use and then reused.
 */
private val format by lazy { SimpleDateFormat("d MMMM, EEE", Locale("ru", "RU")) }

@Composable
fun Researcher() {
    // The avatar uses the transparent colour as its placeholder.
    Cell(
        Left.Avatar(
            source = ImageSource.remoteOrPlaceholder(
                image = LL.researcher_photo,
                placeholder = R.color.transparent
            )
        ),
        Middle.MultilineTitle(
            title = LL.researcher_name,
            subtitle = LL.researcher_position
        )
    )
}

@Composable
fun AboutResearch(onClick: () -> Unit) {
    CellCard(
        middle = Middle.TitleParagraph(
            title = LL.research_info_title,
            subtitle = LL.research_info_text
        ),
        right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
        onClick = { onClick() },
        onRightIconClick = { onClick() }
    )
}

@Composable
fun BookedDate(date: LocalDate, hour: ResearchHour, onClick: () -> Unit) {
    CellCard(
        middle = Middle.LabeledValue(
            label = stringResource(id = R.string.research_your_date),
            value = format(date, hour)
        ),
        right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
        onClick = { onClick() },
        onRightIconClick = { onClick() }
    )
}

@Composable
fun ResearchImage(@DrawableRes resId: Int) {
    // The image is decorative (no content description) and has a fixed height of 132 dp at full
    // width.
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(132.dp)
    )
}

@Composable
fun ResearchImage(url: String) {
    // Matches the drawable overload's size and transparent placeholder, so both banners have the
    // same layout.
    Image(
        painter = ImageSource
            .remoteOrPlaceholder(image = url, placeholder = R.color.transparent)
            .toPainter(),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(132.dp)
    )
}

/**
 * Appends the hour's string form to the formatted date, separated by a comma and a space.
 */
private fun format(date: LocalDate, hour: ResearchHour): String {
    // The Joda LocalDate becomes a java.util.Date at midnight in the default time zone, because
    // SimpleDateFormat only accepts a Date.
    val d = format.format(date.toDate())
    return "$d, $hour"
}
