/*
 * Events for the success screen's view: open the additional offer with its purchase action, show a
 * titled info sheet, or go to the account or auth zone.
 */
package ru.zensabex.lk.presentation.registration.success.final_screen

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.domain.model.registration.OfferScreenContent

sealed class SuccessEvent {

    class ShowAdditionalOffer(
        val content: OfferScreenContent,
        val order: SecureAction.GuestBuyProduct
    ) : SuccessEvent()

    class ShowInfoBottomSheet(
        val title: String,
        val text: String
    ) : SuccessEvent()

    object ShowPersonalAccount : SuccessEvent()

    object ShowAuthZone : SuccessEvent()
}
