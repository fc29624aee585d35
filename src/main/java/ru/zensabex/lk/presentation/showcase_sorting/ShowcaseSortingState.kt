/*
 * Sorting screen state: the options, each carrying its own selection flag.
 */
package ru.zensabex.lk.presentation.showcase_sorting

data class ShowcaseSortingState(
    val items: List<SortingItem>,
)
