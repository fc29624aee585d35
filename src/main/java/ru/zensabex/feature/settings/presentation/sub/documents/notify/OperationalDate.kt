/*
 * Composable header that renders an optional date as a full-width text row. A null date shows
 * nothing, and the year is left out when it matches the year of currentDate.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun OperationalDate(
    date: LocalDate?,
    currentDate: LocalDate,
) {
    // A null date emits no composable, so there is no text, background or padding.
    if (date == null) return

    // The year is shown only for dates outside the current year
    val pattern = when (date.year) {
        // For example, a date of 2024-03-05 uses DAY_TEXT_MONTH when currentDate is in 2024, and
        // DAY_TEXT_MONTH_YEAR when it is in 2025.
        currentDate.year -> DatePattern.DAY_TEXT_MONTH
        else -> DatePattern.DAY_TEXT_MONTH_YEAR
    }

    val text = AlfaFormatter.formatDate(date, pattern)

    // The background comes before the padding, so it also fills the padded area; no bottom padding
    // is added.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CC.background.primary)
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
            ),
        color = CC.text.secondary,
        style = Styles.bodySecondary,
    )
}
