package ru.zensabex.lk.presentation.registration.payment_confirmation

import ru.zensabex.lk.domain.config.RemoteConfig
import ru.zensabex.lk.domain.config.getCommissionForAmount
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder

fun PaymentConfirmationViewState.updateSbpPaymentOrder(order: SbpPaymentOrder) =
    copy(sbpPaymentOrder = order)

fun PaymentConfirmationViewState.setAmount(
    amount: Double,
    config: RemoteConfig,
): PaymentConfirmationViewState {
    val identifier = order.orderItem.identifier
    // A tariff's commission takes precedence; the remote-config commission is used only when there
    // is no tariff or the tariff yields none.
    val commission = tariff?.let { it.getCommissionBy(amount) }
        ?: getCommissionForAmount(config, identifier, amount)

    val newAmountState = amountState.setAmount(amount, commission, order.orderItem.customCommission)

    // The order item's money is copied from the new amount state so the order and the amount state
    // hold the same amount.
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
 * Null clears the cashback, unlike the -1 loading marker.
 */
fun PaymentConfirmationViewState.yandexCashback(value: Long?) =
    copy(yandexCashback = value)
