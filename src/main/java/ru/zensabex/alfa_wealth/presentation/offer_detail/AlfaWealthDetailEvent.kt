/*
 * Lists one-off events the offer detail view model sends to its screen.
 */
package ru.zensabex.alfa_wealth.presentation.offer_detail

sealed class AlfaWealthDetailEvent {
    object LoadError: AlfaWealthDetailEvent()
}
