package ru.zensabex.lk.notifications.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Body of the shared shimmer item lambda: the bottom list item shown while the next page loads.
 */
@Composable
fun LazyItemScope.ItemsShimmer() {
    ShimmerInfo()
}
