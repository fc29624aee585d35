/*
 * Outcome events that AddCardFragment receives from its view model.
 */
package ru.zensabex.feature.add_card.presentation

sealed class AddCardViewEvent {
    object SuccessResult : AddCardViewEvent()
    object ErrorResult : AddCardViewEvent()
}
