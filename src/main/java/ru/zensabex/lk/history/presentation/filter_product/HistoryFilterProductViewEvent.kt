/*
 * Sealed event type for the product filter screen; its only case is NavigateBack.
 */
package ru.zensabex.lk.history.presentation.filter_product

sealed class HistoryFilterProductViewEvent {
    object NavigateBack : HistoryFilterProductViewEvent()
}
