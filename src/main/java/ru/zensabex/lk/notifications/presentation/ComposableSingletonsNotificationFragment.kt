package ru.zensabex.lk.notifications.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One shared lambda instance draws the shimmer placeholder item.
 */
internal object ComposableSingletonsNotificationFragment {

    internal var itemsShimmer: @Composable LazyItemScope.() -> Unit = { ItemsShimmer() }
}
