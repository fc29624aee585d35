/*
 * Holds the loading and loaded states for a value structure view, with an issuer preview.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

import ru.zensabex.core.domain.model.GroupValueStructureItem
import ru.zensabex.core.domain.model.ValueStructureItem

sealed class StructureViewState {
    object Loading : StructureViewState()
    data class Show(
        val assets: List<ValueStructureItem>,
        val groups: List<GroupValueStructureItem>,
        val issuers: List<ValueStructureItem>,
    ) : StructureViewState() {
        /**
         * With 7 issuers, the preview keeps the first five and hasMore is true; with exactly 5,
         * hasMore is false.
         */
        val top5Issuers: List<ValueStructureItem> = issuers.take(5)
        val hasMore: Boolean = issuers.size > 5
    }
}
