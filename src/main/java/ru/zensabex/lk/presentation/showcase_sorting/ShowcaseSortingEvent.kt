/*
 * Events the sorting view model posts: closing sorting, or applying the chosen sorting.
 */
package ru.zensabex.lk.presentation.showcase_sorting

import ru.zensabex.core.domain.model.showcase.ShowcaseSorting

sealed class ShowcaseSortingEvent {
    object CloseSorting : ShowcaseSortingEvent()
    class OnSortingApply(val sorting: ShowcaseSorting) : ShowcaseSortingEvent()
}
