/*
 * Holds the hide-rebalance screen's data: the offered reasons, the chosen reason (null until one
 * is picked) and the comment text (empty by default).
 */
package ru.zensabex.rebalance.presentation.hide_rebalance

import ru.zensabex.rebalance.domain.model.ReasonHidingRebalance

data class HideRebalanceViewState(
    val hidingReasons: List<ReasonHidingRebalance>,
    val selectReason: ReasonHidingRebalance? = null,
    val comment: String = ""
)
