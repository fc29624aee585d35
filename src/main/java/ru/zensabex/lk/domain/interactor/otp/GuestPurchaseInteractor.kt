/*
 * Completes an OTP-confirmed guest purchase of a single product. The restricted JWT from the
 * action is exchanged for an access token, and the product is signed with the OTP code. The signed
 * request, the product's default amount and an order item are then combined into a GuestOrder. CRM
 * events mark the start and any failure of the whole call, and analytics record whether signing
 * and order building succeeded. As a side effect, the CRM id and the amount stored in the
 * registration repository are updated.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.auth.AccessToken
import kotlinx.coroutines.coroutineScope
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.otp.OtpResult.GuestBuyProductResult
import ru.zensabex.core.domain.model.otp.SecureAction.GuestBuyProduct
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.model.PurchaseType
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep5ErrorEvent
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep5ZaprosEvent
import ru.zensabex.lk.domain.repository.IdentificationType
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository
import ru.zensabex.core.domain.model.product.SpecProductId

public class GuestPurchaseInteractor(
    private val guestBuyFlowAnalytics: GuestBuyAnalyticsFlow,
    private val purchaseRepository: PurchaseRepository,
    private val registrationRepository: RegistrationRepository,
    private val authRepository: AuthRepository,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor,
    private val getOrderItemInteractor: GetOrderItemInteractor,
    private val passportImageRepository: PassportImageRepository
) {

    /**
     * The Zapros CRM event is sent before any work starts, so it is recorded even when the
     * purchase later fails.
     */
    public suspend operator fun invoke(
        action: GuestBuyProduct,
        signature: String
    ): GuestBuyProductResult = try {
        sendCrmEventInteractor(RegistrationStep5ZaprosEvent)
        val data = action.data
        singlePurchase(action, data, signature)
    } catch (throwable: Throwable) {
        // This catches every throwable, including the one rethrown by getOrThrow in
        // singlePurchase. It records the step 5 error event and then rethrows, so the caller still
        // receives the original failure.
        sendCrmEventInteractor(RegistrationStep5ErrorEvent)
        throw throwable
    }

    private suspend fun singlePurchase(
        action: GuestBuyProduct,
        data: RegistrationData,
        otpCode: String
    ): GuestBuyProductResult = coroutineScope {
        val jwtPayload = authRepository.getAccessTokenByJwt(action.jwt.restricted)

        // The stored CRM id is overwritten only when the token payload carries one. A null crmId
        // leaves the previously stored value in place.
        jwtPayload.crmId?.let {
            registrationRepository.crmId = it
        }
        // The stored amount is cleared on every call, before signing, even if the purchase fails
        // afterwards.
        registrationRepository.amount = null

        // The `!!` throws if the returned map has no entry for this product's id. runCatching
        // turns that throw into a failure, which then goes through the failure analytics.
        val purchaseRequestResult = runCatching {
            // Only one product is signed. A non-null publicOfficial marks the client OFFICIAL, and
            // the same value is passed as publicOfficialReason.
            purchaseRepository.signProducts(
                signature = otpCode,
                products = listOf(action.product.id to null),
                purchaseRequisites = action.purchaseRequisites,
                publicOfficial = if (action.publicOfficial != null) PublicOfficial.OFFICIAL else null,
                publicOfficialReason = action.publicOfficial,
                accessToken = jwtPayload.accessToken,
                files = getPassportFiles(listOf(action.product)),
                identificationType = getIdentificationType(action.data)
            )[action.product.id]!!
        }.mapCatching { purchaseRequest ->

            getSingleResult(
                purchaseRequest = purchaseRequest,
                action = action,
                phone = action.phone,
                idToken = jwtPayload.accessToken.value
            )
        }

        // Analytics run inside the coroutine scope before the result is returned or rethrown. The
        // success event receives the order that getSingleResult built.
        purchaseRequestResult
            .onSuccess { result ->
                guestBuyFlowAnalytics.sendPurchaseRegistrationOtpEvents(
                    action = action,
                    data = data,
                    signature = otpCode,
                    order = result.order
                )
            }
            .onFailure {
                guestBuyFlowAnalytics.onRegistrationOtpFail(action.isAdditionalOffer, it)
            }

        purchaseRequestResult.getOrThrow()
    }

    /**
     * If the esia flag is true, the identification type is ESIA; otherwise it is SMEV.
     */
    private fun getIdentificationType(data: RegistrationData): IdentificationType {
        return if (data.esia) IdentificationType.ESIA
        else IdentificationType.SMEV
    }

    private suspend fun getSingleResult(
        purchaseRequest: PurchaseRequest,
        action: GuestBuyProduct,
        phone: MobilePhone,
        idToken: String
    ): GuestBuyProductResult {
        // idToken is the value of the exchanged access token, wrapped again as an AccessToken. The
        // amount is looked up for the guest purchase type, not taken from the action.
        val amount = purchaseRepository.getDefaultAmount(
            id = action.product.id,
            type = PurchaseType.GuestPurchase,
            token = AccessToken(idToken)
        )
        val specProductId = SpecProductId.from(
            productId = action.product.id,
            purchaseRequest = purchaseRequest
        )
        // The order item is built with replenish set to false, from the signed request and the
        // default amount fetched above.
        val orderItem = getOrderItemInteractor(
            specProductId = specProductId,
            amount = amount,
            replenish = false,
            request = purchaseRequest,
            token = idToken
        )
        val guestOrder = GuestOrder(
            phone = phone,
            firstPurchase = action.firstPurchase,
            publicOfficial = action.publicOfficial,
            jwt = action.jwt,
            purchaseRequisites = action.purchaseRequisites,
            orderItem = orderItem
        )
        return GuestBuyProductResult(
            order = guestOrder
        )
    }

    private fun getPassportFiles(products: List<PresignProduct>): PassportFiles? {
        // Passport photos are attached only when at least one product's type is a PIF. If the list
        // is empty or has no PIF product, the result is null and no files are sent.
        return if (products.any { it.type.isPif }) passportImageRepository.getActualPhotos()
        else null
    }

}
