/*
 * Sealed set of user actions from the AlfaWealth block: a general button press, or a click on one
 * offer that carries its id and title.
 */
package ru.zensabex.lk.presentation.showcase.blocks.alfa_wealth

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class AlfaWealthBlockAction : BlockAction {

    object OnButtonClick : AlfaWealthBlockAction()

    class OnOfferClick(
        val offerId: AlfaWealthOfferId,
        val title: String,
    ) : AlfaWealthBlockAction()
}
