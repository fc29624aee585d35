/*
 * Reports the guest purchase and registration journey: OTP signing, payment method taps, payment
 * results and the final screens. Most methods use a boolean flag to choose between an
 * additional-offer event name and a registration-step name, then send it through the transport.
 * Key milestones also go to the CRM interactor. Payment success is passed to BuyAnalyticsFlow
 * first and then broken down by payment type here. The class keeps no state of its own, so calls
 * may arrive in any order.
 */
package ru.zensabex.lk.analytics.flow

import kotlin.collections.mapOf
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.GuestPaymentSuccessEvent
import ru.zensabex.lk.domain.model.crm_events.PaymentByCardSuccessEvent
import ru.zensabex.lk.domain.model.crm_events.RegistrationSignEvent
import ru.zensabex.lk.domain.model.crm_events.RegistrationSignResultEvent
import ru.zensabex.lk.domain.model.crm_events.SignScreenSMSEvent
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationPurchaseEvent
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationPurchaseOnlineEvent
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep4EndEvent
import ru.zensabex.lk.domain.model.registration.GuestPaymentResult

class GuestBuyAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor,
    private val buyAnalytics: BuyAnalyticsFlow,
) {

    fun onRegistrationOtpFail(isAdditionalOffer: Boolean, error: Throwable) {
        // Error code and description are added only for ApiError.CommonError; any other error
        // sends the event with an empty parameter map.
        val params = buildMap {
            if (error is ApiError.CommonError) {
                put("af_otp_error_code", error.code)
                put("af_otp_error_description", error.message)
            }
        }
        val event = if (isAdditionalOffer) {
            "af_easybuy_step2_SMS_error"
        } else {
            "af_registration_step5_SMS_error"
        }
        transport.send(event, params)
    }

    fun sendPurchaseRegistrationOtpEvents(
        action: SecureAction.GuestBuyProduct,
        data: RegistrationData?,
        signature: String,
        order: GuestOrder
    ) {
        // The CRM success event goes first, carrying the purchase request number and its date as a
        // string, before the SMS event and the signing events.
        sendCrmEventInteractor(
            RegistrationSignResultEvent.success(
                order.orderItem.purchaseRequest.number,
                order.orderItem.purchaseRequest.date.toString()
            )
        )
        val event = if (action.isAdditionalOffer) {
            "af_easybuy_step2_SMS_true"
        } else {
            "af_registration_step5_SMS_true"
        }
        transport.send(event)

        onRegistrationOtpSign(
            isAdditionalOffer = action.isAdditionalOffer,
            data = data,
            signature = signature,
            isPublicPerson = !action.publicOfficial.isNullOrBlank(),
            product = action.product.analyticsProduct,
        )
    }

    private fun onRegistrationOtpSign(
        isAdditionalOffer: Boolean,
        data: RegistrationData?,
        signature: String,
        isPublicPerson: Boolean,
        product: AnalyticsProduct,
    ) {
        // The step-end event is sent even when data is null; only the CRM sign event below needs
        // registration data.
        sendRegStep5End(
            isAdditionalOffer = isAdditionalOffer,
            product = product,
        )

        data ?: return

        // Registration fields and the OTP signature, passed as smsCode, go to the CRM in one
        // event.
        sendCrmEventInteractor(
            RegistrationSignEvent(
                firstName = data.firstName,
                lastName = data.lastName,
                middleName = data.middleName,
                mailingAddress = data.address.toString(),
                email = data.email,
                smsCode = signature,
                isPublicPerson = isPublicPerson
            )
        )
    }

    private fun sendRegStep5End(isAdditionalOffer: Boolean, product: AnalyticsProduct) {
        if (isAdditionalOffer) {
            transport.send("af_easybuy_step2_end")
        } else {
            // Only the registration variant carries product parameters; getAnalyticKeyId adds one
            // more parameter derived from the product id.
            transport.send(
                "af_registration_step5_end",
                "af_product_id" to product.id.id.toString(),
                product.id.getAnalyticKeyId(),
                "af_product_type" to product.type.getAnalyticsId(),
                "af_content_id" to product.name,
                "af_product_name" to product.name,
            )
        }
    }

    /**
     * Marks the move to the SMS screen with one transport event and two CRM events.
     */
    fun onMoveToOtp() {
        transport.send("af_registration_step4_end")
        sendCrmEventInteractor(SignScreenSMSEvent())
        sendCrmEventInteractor(RegistrationStep4EndEvent)
    }

    fun onFinalScreenLoginClick(isAdditionalOffer: Boolean) {
        if (isAdditionalOffer) {
            transport.send("af_easybuy_step4_end_new_login")
        } else {
            transport.send("af_registration_step7_end_new_login")
        }
    }

    fun onRegistrationSuccess(isAdditionalOffer: Boolean) {
        val event = if (isAdditionalOffer) {
            "af_easybuy_step4_end"
        } else {
            "af_registration_step7_end"
        }
        transport.send(event)
    }

    /**
     * Call order is the shared purchase analytics, then the CRM purchase events, then the per-type
     * breakdown in onSinglePurchase; orderId is null when no payment result is given.
     */
    fun onPaymentSuccess(
        order: GuestOrder,
        paymentType: PaymentType,
        paymentResult: GuestPaymentResult? = null,
        amount: Money? = null,
    ) {
        buyAnalytics.onGuestBuyProduct(
            order = order,
            paymentType = paymentType,
            orderId = paymentResult?.ordersId,
        )
        // Requisite payments skip the online CRM event but still get RegistrationPurchaseEvent
        // below.
        if (paymentType != PaymentType.REQUISITE) {
            sendCrmEventInteractor(RegistrationPurchaseOnlineEvent(order, paymentType))
        }
        sendCrmEventInteractor(RegistrationPurchaseEvent(order, paymentType))

        onSinglePurchase(order, paymentType, amount)
    }

    private fun onSinglePurchase(
        order: GuestOrder,
        paymentType: PaymentType,
        amount: Money?
    ) {
        // An explicit amount wins; otherwise the order's full price is used, passed through
        // orZero.
        val resultAmount = amount ?: order.fullPrice.orZero()
        val params = getParams(order.orderItem, resultAmount)

        // Sent for every payment type, before the switch below can return.
        sendCrmEventInteractor(GuestPaymentSuccessEvent(resultAmount, paymentType))

        // Only CARD, GOOGLE_PAY and SBP produce a transport purchase event. For example, REQUISITE
        // reaches else and returns, and sends neither the event nor sendAfPurchase.
        val event = when (paymentType) {
            PaymentType.CARD -> {
                // Card payments also send a card-specific CRM event.
                sendCrmEventInteractor(PaymentByCardSuccessEvent())
                if (order.isAdditionalOffer) {
                    "af_easybuy_step3_purchase_card"
                } else {
                    "af_registration_step6_purchase_card"
                }
            }
            PaymentType.GOOGLE_PAY -> {
                if (order.isAdditionalOffer) {
                    "af_easybuy_step3_purchase_google_pay"
                } else {
                    "af_registration_step6_purchase_google_pay"
                }
            }
            PaymentType.SBP -> {
                if (order.isAdditionalOffer) {
                    "af_easybuy_step3_purchase_sbp"
                } else {
                    "af_registration_step6_purchase_sbp"
                }
            }
            else -> return
        }

        transport.send(event, params)
        sendPayment(resultAmount, paymentType)
    }

    /**
     * Sends the purchase amount through sendAfPurchase for every type except REQUISITE.
     */
    private fun sendPayment(amount: Money, paymentType: PaymentType) {
        if (paymentType != PaymentType.REQUISITE) {
            transport.sendAfPurchase(amount)
        }
    }


    /**
     * The display name fills both content id and product name, the type label depends on
     * identifier.isStrategy, and af_sum is the amount's string form.
     */
    private fun getParams(orderItem: OrderItem, amount: Money): Map<String, String> {
        return mapOf(
            "af_content_id" to orderItem.displayName,
            "af_product_name" to orderItem.displayName,
            "af_product_type" to when {
                orderItem.identifier.isStrategy -> "ДУ"
                else -> "ПИФ"
            },
            "af_sum" to amount.amount.toString(),
        )
    }

    fun onShowAdditionalOfferScreen() {
        transport.send("af_easybuy_step1_new_scrn")
    }

    fun onAdditionalSkipClick() {
        transport.send("af_easybuy_step1_new_screen_skip_click")
    }

    /**
     * isNewFinal selects which of two event names is sent.
     */
    fun onAdditionalInvestClick(isNewFinal: Boolean) {
        val event = if (isNewFinal) {
            "af_easybuy_step1_new_screen_ok_click"
        } else {
            "af_easybuy_step1_invest"
        }
        transport.send(event)
    }

    /**
     * Only records whether the amount was changed; no tap event is sent, unlike
     * onGooglePayClicked.
     */
    fun onGooglePayClick(initialAmount: Double, amount: Double) {
        onPayMethodClick(initialAmount, amount)
    }

    fun showPaymentConfirmationScreen(product: AnalyticsProduct) {
        transport.send(
            "af_reg_payment_scrn",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
        )
    }

    fun onPayBySbpClicked(product: AnalyticsProduct) {
        // Delegates to BuyAnalyticsFlow with isClient = false.
        buyAnalytics.onPayBySbpClicked(product, isClient = false)
    }

    /**
     * Sends the amount-changed event, if any, before the card tap event with product and amount.
     */
    fun onPayByCardClicked(product: AnalyticsProduct, amount: Double, initialAmount: Double) {
        onPayMethodClick(initialAmount, amount)
        transport.send(
            "af_reg_payment_card_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_sum" to amount.toString(),
        )
    }

    fun onGooglePayClicked(product: AnalyticsProduct, amount: Double) {
        transport.send(
            "af_reg_payment_google_pay_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_sum" to amount.toString(),
        )
    }

    /**
     * Sends three events in order: the requisites purchase event with the identifier, the
     * amount-changed check, then the requisites tap with product and amount.
     */
    fun onPayByRequisitesClicked(
        product: AnalyticsProduct,
        amount: Double,
        initialAmount: Double,
        identifier: ProductId,
    ) {
        transport.send(
            "af_registration_step6_purchase_rekvizity",
            "af_content_list" to identifier.id.toString(),
        )
        onPayMethodClick(initialAmount, amount)
        transport.send(
            "af_reg_payment_requisites_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_sum" to amount.toString(),
        )
    }

    /**
     * Sends the event only when the amounts differ by exact Double comparison: 1000.0 then 1500.0
     * sends it, 1000.0 twice does not.
     */
    private fun onPayMethodClick(initialAmount: Double, amount: Double) {
        if (initialAmount != amount) {
            transport.send("af_registration_step4_sum_true")
        }
    }

    fun onPaymentFailure() {
        transport.send("af_registration_purchase_error")
    }
}
