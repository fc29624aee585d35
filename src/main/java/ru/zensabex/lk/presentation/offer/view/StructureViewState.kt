/*
 * Either a loading state or a Show state holding issuer items and grouped industry items for
 * display.
 */
package ru.zensabex.lk.presentation.offer.view

import ru.zensabex.core.domain.model.GroupValueStructureItem
import ru.zensabex.core.domain.model.ValueStructureItem

sealed class StructureViewState {

    object Loading : StructureViewState()

    data class Show(
        val issuers: List<ValueStructureItem>,
        val industries: List<GroupValueStructureItem>,
    ) : StructureViewState()
}
