/*
 * Pays a guest order with a Google Pay token. It exchanges the order's common JWT for an access
 * token through AuthRepository, then passes that token, the purchase request id and the order's
 * full price to PayByGooglePayInteractor, and wraps the resulting order id in GuestPaymentResult.
 * Any failure on this path is reported to guest-buy analytics and then rethrown unchanged.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.domain.model.registration.GuestPaymentResult

internal class GuestGooglePayInteractor(
    private val payByGooglePayInteractor: PayByGooglePayInteractor,
    private val authRepository: AuthRepository,
    private val paymentAnalytics: GuestBuyAnalyticsFlow
) {

    suspend operator fun invoke(
        googleToken: String,
        order: GuestOrder
    ): GuestPaymentResult {
        return runCatching {
            pay(googleToken, order)
        }.fold(
            onSuccess = { GuestPaymentResult(ordersId = it) },
            onFailure = {
                paymentAnalytics.onPaymentFailure()
                throw it
            },
        )
    }

    private suspend fun pay(
        googleToken: String,
        order: GuestOrder
    ): OrderId {
        // The guest token is obtained before any payment call, so a failed token exchange means no
        // payment is attempted and the error still reaches the analytics in invoke.
        val tokenGuest = getJwtInfo(order).value
        val requestId = order.orderItem.purchaseRequest.id
        val fullPrice = order.fullPrice

        return getPaymentOrder(googleToken, tokenGuest, requestId, fullPrice).let {
            it.orderId
        }
    }

    private suspend fun getPaymentOrder(
        googleToken: String,
        guestToken: String,
        requestId: RequestIdentifier,
        money: Money
    ) = payByGooglePayInteractor(
        gPayToken = googleToken,
        requestId = requestId,
        money = money,
        accessToken = AccessToken(guestToken)
    )

    /**
     * Only the common part of the order's JWT is sent for the exchange.
     */
    private suspend fun getJwtInfo(order: GuestOrder) =
        authRepository.getAccessTokenByJwt(order.jwt.common).accessToken
}
