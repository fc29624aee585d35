/*
 * Exposes the history loading placeholder as an item that can be placed inside a lazy list.
 */
package ru.zensabex.lk.history.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.zensabex.lk.history.presentation.main.field.LoadingHistoryItem

@Composable
fun LazyItemScope.LoadingHistoryLazyItem() {
    LoadingHistoryItem()
}
