/*
 * Holds the support-manager screen state, with three flags computed from the manager and its
 * contact options.
 */
package ru.zensabex.lk.support.presentation

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.domain.ManagerContactOptions

data class SupportManagerViewState(
    val manager: InvestManager,
    val options: ManagerContactOptions,
    val list: ListState = ListState.Loading(emptyList()),
    val searchAvailable: Boolean,
    val searchText: String = "",
) {
    /**
     * These body properties are set again whenever the constructor runs, including through copy(),
     * and data-class equality ignores them.
     */
    val hasPersonalManager: Boolean = manager.hasPersonalManager
    val hasEvaluate: Boolean = options.evaluatable
    val hasShare: Boolean = options.shareText != null

}
