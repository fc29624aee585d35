package ru.zensabex.feature.settings.presentation.sub.documents.notify

import androidx.compose.runtime.Composable
import ru.zensabex.feature.settings.presentation.sub.common.DocumentCardShimmer

/**
 * Placeholder item at the end of the notices list while the next page loads.
 */
@Composable
internal fun LoadingLazy() {
    DocumentCardShimmer()
}
