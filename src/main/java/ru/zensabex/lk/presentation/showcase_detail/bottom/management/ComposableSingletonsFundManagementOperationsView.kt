/*
 * Holds one shared lambda that draws a cell shimmer as a lazy-list item, so callers reuse a single
 * instance.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.management

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.zensabex.ui.compose.components.shimmers.CellShimmer

internal object ComposableSingletonsFundManagementOperationsView {
  internal val cellShimmerItem: @Composable LazyItemScope.() -> Unit = {
    CellShimmer()
  }
}
