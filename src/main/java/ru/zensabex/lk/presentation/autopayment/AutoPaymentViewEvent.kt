/*
 * Events the autopayment screen emits for navigation and for showing dialogs, OTP entry and bottom
 * sheets; the sealed hierarchy lets a handler match every case exhaustively with when.
 */
package ru.zensabex.lk.presentation.autopayment

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.data.autopayments.domain.model.AutopaymentLoadInfo
import ru.zensabex.lk.presentation.success.AutopaymentSuccessArgs

sealed class AutoPaymentViewEvent {

    object NavigateBack: AutoPaymentViewEvent()

    object NavigateOnAddCard: AutoPaymentViewEvent()

    class NavigateOnFinal(
        val args: AutopaymentSuccessArgs,
    ): AutoPaymentViewEvent()

    /**
     * selectedCard is nullable, so the card picker can open with no current card.
     */
    class NavigateSelectCard(
        val selectedCard: Binding?,
        val availableCards: List<Binding>,
    ): AutoPaymentViewEvent()

    /**
     * Unlike card selection, a current product is required here.
     */
    class NavigateSelectProduct(
        val selected: AutopaymentLoadInfo,
        val availableProducts: List<AutopaymentLoadInfo>,
    ): AutoPaymentViewEvent()

    object ShowDeleteAutopay : AutoPaymentViewEvent()

    class ShowDisclaimer(
        val disclaimer: DisclaimerId.Autopayment,
    ): AutoPaymentViewEvent()

    /**
     * Carries the SecureAction to be confirmed by a one-time code.
     */
    class ShowOtp(
        val action: SecureAction,
    ): AutoPaymentViewEvent()

    object ShowScopeBlockedBottom: AutoPaymentViewEvent()
}
