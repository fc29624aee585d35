/*
 * Builds acquiring payment orders and queries their status through Api, passing every response
 * through the shared ResponseConverter. The three pay methods send the same amount, currency code,
 * fund request id and optional contract id. They differ only in the card binding or Google Pay
 * token they attach. Each result is cast to the expected domain type, so a converter result of
 * another type fails with an exception at the cast.
 */
package ru.zensabex.lk.data.repository

import android.util.Base64
import android.util.Log
import java.nio.charset.StandardCharsets
import ru.zensabex.core.domain.model.payment.OrderStatus
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.repository.AcquiringRepository

class AcquiringRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
) : AcquiringRepository {

    override suspend fun payWithBinding(
        bindingId: String,
        requestId: RequestIdentifier,
        amount: Money,
        accessToken: String?
    ): PaymentOrder {
        // The binding id selects a stored card, and no payment system or token is sent.
        val response = api.acquiringOrder(
            amount = amount.amount.toLong(),
            currency = amount.currency.code,
            fundRequestId = requestId.fundRequestId,
            contractId = requestId.contractId?.value,
            bindingId = bindingId,
            accessToken = accessToken
        )
        // The `as` cast throws if the converter yields anything other than a PaymentOrder.
        return converter.convert(response) as PaymentOrder
    }

    override suspend fun payWithGooglePay(
        gPayToken: String,
        requestId: RequestIdentifier,
        amount: Money,
        accessToken: String?
    ): PaymentOrder {
        // The Google Pay token is sent Base64-encoded
        val originalInput: ByteArray = gPayToken.toByteArray(StandardCharsets.UTF_8)
        // Base64.DEFAULT wraps output at 76 characters and ends it with a newline, so the sent
        // token contains those line breaks.
        val encodedToken = Base64.encodeToString(originalInput, Base64.DEFAULT)
        // Marks the order with the "Google" payment system and explicitly sends no binding id.
        val response = api.acquiringOrder(
            amount = amount.amount.toLong(),
            currency = amount.currency.code,
            fundRequestId = requestId.fundRequestId,
            contractId = requestId.contractId?.value,
            paymentSystem = "Google",
            bindingId = null,
            googleToken = encodedToken,
            accessToken = accessToken
        )
        return converter.convert(response) as PaymentOrder
    }

    override suspend fun payWithNewCard(
        requestId: RequestIdentifier,
        amount: Money,
        accessToken: String?
    ): PaymentOrder {
        // Neither a binding id nor a token is passed, so those parameters take the defaults Api
        // declares.
        val response = api.acquiringOrder(
            amount = amount.amount.toLong(),
            currency = amount.currency.code,
            fundRequestId = requestId.fundRequestId,
            contractId = requestId.contractId?.value,
            accessToken = accessToken
        )
        return converter.convert(response) as PaymentOrder
    }

    override suspend fun getOrderStatus(orderId: Long, accessToken: String?): OrderStatus {
        val response = api.acquiringOrderStatus(orderId, accessToken)
        return converter.convert(response) as OrderStatus
    }

    /**
     * Unlike the other calls, the converted response is not cast; it goes through takeNotBlank and
     * that result is returned.
     */
    override suspend fun getMerchantId(requestId: RequestIdentifier) =
        converter.convert(
            api.getMerchatId(
                requestId.fundRequestId,
                requestId.contractId?.value
            )
        ).takeNotBlank()

    // Failures are only logged; the caller is not notified
    override suspend fun confirmPayment(orderId: Long) {
        try {
            // The converted value is discarded; only an exception thrown by the call or the
            // conversion matters here.
            converter.convertResult(api.confirmPayment(orderId))
        } catch (e: Exception) {
           Log.e("Acquiring","confirmPayment",e)
        }
    }
}
