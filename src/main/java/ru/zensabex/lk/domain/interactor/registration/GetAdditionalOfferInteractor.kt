/*
 * For a guest order that is not itself an additional offer, fetches the offer tied to the ordered
 * product and prepares a secure guest purchase action for it. The current order becomes the first
 * purchase, with the chosen payment type. The offered full product becomes the product to sign.
 * The order's requisites, phone and public-official flag pass through unchanged.
 */
package ru.zensabex.lk.domain.interactor.registration

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.model.registration.OfferScreenContent
import ru.zensabex.lk.domain.repository.RegistrationRepository

class GetAdditionalOfferInteractor (
    private val registrationRepository: RegistrationRepository,
    private val adsRepository: AdsRepository,
) {
    suspend operator fun invoke(
        order: GuestOrder,
        paymentType: PaymentType,
        data: RegistrationData,
    ): Pair<OfferScreenContent, SecureAction.GuestBuyProduct>? {
        // An order that already came from an offer gets no further offer.
        if (order.isAdditionalOffer) return null
        // A product with no offer also yields null.
        val content = registrationRepository.getAdditionalOffer(order.orderItem.identifier) ?: return null
        val fullProduct = adsRepository.getFullAdsProduct(content.id)

        return content to SecureAction.GuestBuyProduct(
            jwt = order.jwt,
            firstPurchase = GuestOrder.Purchase(
                displayName = order.orderItem.displayName,
                image = order.orderItem.image,
                type = order.orderItem.type,
                id = order.orderItem.identifier,
                money = order.orderItem.money,
                paymentType = paymentType,
            ),
            product = PresignProduct(fullProduct),
            purchaseRequisites = order.purchaseRequisites,
            phone = order.phone,
            data = data,
            publicOfficial = order.publicOfficial
        )
    }
}
