/*
 * Tells which offer actions to show: a manager button and an optional purchase kind.
 */
package ru.zensabex.lk.presentation.offer.view

data class OfferActionState(
    val hasManagerButton: Boolean,
    val purchaseAction: OfferPurchaseAction?
) {
    enum class OfferPurchaseAction {
        OTP,
        PAYMENT
    }
}
