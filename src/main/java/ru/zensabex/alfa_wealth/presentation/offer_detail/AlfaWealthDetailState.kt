/*
 * Screen states: still loading, or loaded with the offer whose URL is shown.
 */
package ru.zensabex.alfa_wealth.presentation.offer_detail

import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer

sealed class AlfaWealthDetailState {
    object Loading: AlfaWealthDetailState()
    data class Loaded(
        val offer: ShortAlfaWealthOffer
    ): AlfaWealthDetailState()
}
