/*
 * Describes a showcase sort order, which defaults to yield descending; isAscending is derived from
 * sortingType.
 */
package ru.zensabex.core.domain.model.showcase

import java.io.Serializable

data class ShowcaseSorting(
    val sortingType: SortingType = SortingType.DESCENDING,
    val sortingItems: SortingName = SortingName.YIELD
) : Serializable {

    val isAscending: Boolean = sortingType == SortingType.ASCENDING
}
