/*
 * One-off events from the view model to the fragment: show a disclaimer by id, or open payment for
 * an operation.
 */
package ru.zensabex.lk.presentation.recommended_product

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.payment.PurchaseOperation

sealed class RecommendedProductViewEvent {

    class ShowDisclaimer(val id: DisclaimerId) : RecommendedProductViewEvent()

    class ShowPayment(val operation: PurchaseOperation) : RecommendedProductViewEvent()
}
