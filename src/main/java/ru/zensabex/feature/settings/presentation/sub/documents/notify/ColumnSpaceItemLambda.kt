/*
 * Builds a lazy-list item lambda that ignores its own LazyItemScope and adds a 16 dp Space through
 * the captured ColumnScope.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.Space

internal fun ColumnSpaceItemLambda(columnScope: ColumnScope): @Composable LazyItemScope.() -> Unit = {
    columnScope.Space(16.dp)
}
