/*
 * Holds the immutable state of the screen that confirms a guest purchase, and derives from it
 * whether each payment button is hidden, enabled or disabled. Button states, disclaimer
 * visibility, analytics product and type are computed once, when the state is built from its
 * constructor values, so every change goes through copy, as the extension functions below do.
 * setAmount recomputes the commission and writes the new money into both the amount field and the
 * order item.
 */
package ru.zensabex.lk.presentation.registration.payment_confirmation

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.lk.presentation.common.AmountFieldState
import ru.zensabex.lk.domain.config.RemoteConfig
import ru.zensabex.lk.domain.config.getCommissionForAmount

data class PaymentConfirmationViewState(
    val order: GuestOrder,
    val amountState: AmountFieldState,
    val name: String,
    val request: PurchaseRequest,
    val isPaymentInProcess: Boolean = false,
    val paymentMethods: List<PaymentMethod> = listOf(),
    val showShortMode: Boolean = false,
    val requisiteOnly: Boolean = false,
    val initialAmount: Double = amountState.visualAmount,
    val banner: PurchaseBanner? = null,
    val yandexBanner: PurchaseBanner? = null,
    val yandexCashback: Long? = null,
    val tariff: ProductTariffs.FundTariffs? = null,
    var sbpPaymentOrder: SbpPaymentOrder? = null
) {

    val isDisclaimerVisible = order.orderItem.hasCommission

    val analyticsProduct = order.orderItem.analytics

    val type = request.id.type

    /**
     * Uses the first method of type T; the button is hidden when requisiteOnly is set or no such
     * method exists, otherwise the limit check maps to Disabled with the maximum (null for a
     * minimum breach) or to Active.
     */
    private inline fun <reified T : PaymentMethod> getPaymentButtonState(methods: List<PaymentMethod>): PaymentButtonState {
        val method: PaymentMethod? = methods.filterIsInstance<T>().firstOrNull()
        return if (!requisiteOnly && method != null) {
            when (val result = amountState.amountLimit.getValidationResult(amountState.money, method)) {
                is PaymentAmountLimit.Result.IisMaxSumRestriction -> PaymentButtonState.Disabled(result.max)
                is PaymentAmountLimit.Result.MaxLimit -> PaymentButtonState.Disabled(result.max)
                is PaymentAmountLimit.Result.MinLimit -> PaymentButtonState.Disabled(null)
                PaymentAmountLimit.Result.Valid -> PaymentButtonState.Active
            }
        } else PaymentButtonState.Hidden
    }

    /**
     * Computed at construction, so only a copy with new methods or a new amount changes it.
     */
    val googlePayButtonState = getPaymentButtonState<PaymentMethod.GooglePay>(paymentMethods)

    val sbpButtonState = getPaymentButtonState<PaymentMethod.SBP>(paymentMethods)

    val newCardButtonState = getPaymentButtonState<PaymentMethod.NewCard>(paymentMethods)

    fun getMerchantId(): String? {
        val paymentMethod = paymentMethods.filterIsInstance<PaymentMethod.GooglePay>().firstOrNull()
        return paymentMethod?.merchantId
    }

    fun getSbpApps(): List<SbpApp> {
        val paymentMethod = paymentMethods.filterIsInstance<PaymentMethod.SBP>().firstOrNull()
        return paymentMethod?.apps ?: listOf()
    }
}

fun PaymentConfirmationViewState.updateSbpPaymentOrder(order: SbpPaymentOrder) =
    copy(sbpPaymentOrder = order)

fun PaymentConfirmationViewState.setAmount(
    amount: Double,
    config: RemoteConfig,
): PaymentConfirmationViewState {
    val identifier = order.orderItem.identifier
    // Uses the tariff's commission when a tariff is set and it returns one; otherwise looks the
    // commission up in remote config by the order item's identifier.
    val commission = tariff?.let { it.getCommissionBy(amount) }
        ?: config.getCommissionForAmount(identifier, amount)

    val newAmountState = amountState.setAmount(amount, commission, order.orderItem.customCommission)

    // The new money goes into the order item as well, so the order and the amount field carry the
    // same amount.
    return copy(
        order = order.copy(
            orderItem = order.orderItem.copy(money = newAmountState.money),
        ),
        amountState = newAmountState,
    )
}

// -1 marks the cashback as still loading
fun PaymentConfirmationViewState.yandexCashbackLoading() =
    copy(yandexCashback = -1)

/**
 * Replaces the -1 loading marker with the loaded value, and null clears it.
 */
fun PaymentConfirmationViewState.yandexCashback(value: Long?) =
    copy(yandexCashback = value)
