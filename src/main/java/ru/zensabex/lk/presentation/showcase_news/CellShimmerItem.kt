/*
 * Provides a lazy-list item lambda whose only content is one CellShimmer composable, internal to
 * this module.
 */
package ru.zensabex.lk.presentation.showcase_news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.zensabex.ui.compose.components.shimmers.CellShimmer

internal val cellShimmerItem: @Composable LazyItemScope.() -> Unit = { CellShimmer() }
