/*
 * Commands the offer fragment carries out: show a disclaimer sheet, launch OTP for the purchase
 * action, open payment confirmation for an order, or go back.
 */
package ru.zensabex.lk.presentation.registration.success.offer

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.registration.GuestOrder

sealed class AdditionalOfferEvent {

    class ShowDisclaimer(val disclaimerId: DisclaimerId) : AdditionalOfferEvent()

    class ShowOtp(val action: SecureAction.GuestBuyProduct) : AdditionalOfferEvent()

    class ShowConfirmation(val order: GuestOrder) : AdditionalOfferEvent()

    object Close : AdditionalOfferEvent()
}
