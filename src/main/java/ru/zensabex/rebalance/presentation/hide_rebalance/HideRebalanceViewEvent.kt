/*
 * Events the hide-rebalance view model posts; HideRebalance follows a successful send.
 */
package ru.zensabex.rebalance.presentation.hide_rebalance

sealed class HideRebalanceViewEvent {
    object HideRebalance : HideRebalanceViewEvent()
}
