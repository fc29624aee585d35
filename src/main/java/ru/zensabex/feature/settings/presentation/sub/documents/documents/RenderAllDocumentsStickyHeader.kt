/*
 * Draws a lazy list header by handing the stored date and today to OperationalDate.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.joda.time.LocalDate
import ru.zensabex.ui.compose.candidates.OperationalDate

/**
 * Both dates are fixed at construction, so a change to either needs a new instance.
 */
internal class RenderAllDocumentsStickyHeader(
    private val date: LocalDate,
    private val today: LocalDate
) {

    @Composable
    fun LazyItemScope.Content() {
        OperationalDate(date, today)
    }
}
