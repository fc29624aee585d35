package ru.zensabex.feature.settings.presentation.sub.documents.documents

import androidx.compose.runtime.Composable
import org.joda.time.LocalDate
import ru.zensabex.ui.compose.candidates.OperationalDate

/**
 * Pinned header over one date group of signed bundles.
 */
@Composable
internal fun StickyDateHeader(
    date: LocalDate,
    today: LocalDate,
) {
    OperationalDate(date, today)
}
