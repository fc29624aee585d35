/*
 * One sorting option: a name and direction pair, with whether it is currently selected.
 */
package ru.zensabex.lk.presentation.showcase_sorting

import ru.zensabex.core.domain.model.showcase.SortingName
import ru.zensabex.core.domain.model.showcase.SortingType

data class SortingItem(
    val item: SortingName,
    val type: SortingType,
    val isSelected: Boolean
)
