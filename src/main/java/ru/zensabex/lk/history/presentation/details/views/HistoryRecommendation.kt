/*
 * Shows a recommendation as an additional item with a document icon, or nothing when it is null.
 */
package ru.zensabex.lk.history.presentation.details.views

import androidx.compose.runtime.Composable
import ru.zensabex.lk.history.R

@Composable
fun HistoryRecommendation(recommendation: String?) {
    recommendation?.let { AdditionalItem(icon = R.drawable.ic_file_document_24, title = it) }
}
