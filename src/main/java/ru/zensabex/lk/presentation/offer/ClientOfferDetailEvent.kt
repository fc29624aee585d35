/*
 * Lists the one-off screen commands the offer detail screen emits, such as opening documents, the
 * manager, disclaimers, OTP, payment, products, requisites or editors. Each subclass carries only
 * the data its target needs, and the data-free commands are singleton objects.
 */
package ru.zensabex.lk.presentation.offer

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Money

sealed class ClientOfferDetailEvent {

    class ShowAttachDocuments(val type: DocumentsType) : ClientOfferDetailEvent()

    class ShowPersonalManager(val manager: InvestManager) : ClientOfferDetailEvent()

    class ShowDisclaimer(val disclaimerId: DisclaimerId) : ClientOfferDetailEvent()

    class ShowOtp(val action: SecureAction) : ClientOfferDetailEvent()

    /**
     * Takes a non-null order, so it fits only once ClientOfferDetailState.order is set.
     */
    class ShowPayment(val order: ClientOrder.Collection, val source: PurchaseSource) : ClientOfferDetailEvent()

    class ShowProduct(val id: ProductId, val collection: ShortCollection) : ClientOfferDetailEvent()

    class ShowRequisites(val order: ClientOrder.Collection) : ClientOfferDetailEvent()

    /**
     * Files are nullable, so requisites input can open without passport files.
     */
    class ShowRequisitesInput(val collection: ShortCollection, val files: PassportFiles?) : ClientOfferDetailEvent()

    /**
     * Mirrors the offer and product-amount pairs held in ClientOfferDetailState, plus a flag for
     * an amount warning.
     */
    class ShowSumEditor(
        val clientOffer: ClientOffer,
        val products: List<Pair<ShortAdsProduct, Money>>,
        val showAmountWarning: Boolean
    ) : ClientOfferDetailEvent()

    /**
     * Carries no data, so every emission is the same instance.
     */
    object PaymentCurrencyPicker : ClientOfferDetailEvent()

    object ShowWarningSumEditor : ClientOfferDetailEvent()

}
