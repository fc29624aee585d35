package ru.zensabex.feature.settings.presentation.sub.documents.notify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.joda.time.LocalDate

// Sticky header content that shows the operational date of a group of documents
internal fun StickyDateHeaderLambda(
    date: LocalDate,
    state: NotifyDocumentsViewState
): @Composable LazyItemScope.() -> Unit = {
    OperationalDate(date, state.today)
}
