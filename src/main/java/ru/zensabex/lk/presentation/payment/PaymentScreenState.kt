/*
 * Holds the payment screen's state as an immutable data class, and the extension functions below
 * return changed copies of it. The amount field keeps the entered sum for each currency. setAmount
 * rebuilds the commission from the current order. setCurrency narrows the payment methods and then
 * calls setPaymentState, which sets whether the save-binding option shows and which type the
 * action button takes. While cashback is loading, the yandexCashback field holds -1.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.payment.CommissionProduct
import ru.zensabex.core.domain.model.payment.IncrementTariff
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.model.registration.OrderItemPrototype
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.utils.orZero

internal data class PaymentScreenState(
    val prototype: OrderItemPrototype,
    val balanceInPortfolio: Money? = null,
    val isReplenish: Boolean,
    val amountState: AmountFieldState,
    val amountLimit: PaymentAmountLimit,
    val tariff: ProductTariffs.FundTariffs?,
    val translitName: String = "",
    val paymentState: PaymentMethodState,
    val isPaymentInProcess: Boolean = false,
    val commissionState: CommissionState? = null,
    val isShortMode: Boolean = false,
    val isSaveBindingVisible: Boolean = false,
    val saveBinding: Boolean = true,
    val actionState: BuyActionButtonFieldState = BuyActionButtonFieldState(),
    val initialAmount: Double = 0.0,
    val adsBanner: PurchaseBanner? = null,
    val yandexBanner: PurchaseBanner? = null,
    val yandexCashback: Long?,
    val sbpPaymentOrder: SbpPaymentOrder? = null,
    val incrementCommission: List<IncrementTariff> = emptyList(),
    val additionalPurchase: ClientAdditionalPurchase,
    val commission: CommissionProduct? = null,
    val source: PurchaseSource? = null,
    val errorMessage: String? = null,
    val coloredImage: ColoredImage? = null,
) {
    /**
     * Reads straight from amountState, so it always reflects the latest entered amount and
     * currency.
     */
    val visualMoney: Money
        get() = amountState.money

    /**
     * Built anew on each read by passing visualMoney to prototype.get, so its item follows the
     * current amount.
     */
    val order: ClientOrder.Single
        get() = ClientOrder.Single(
            orderItem = prototype.get(visualMoney),
            isReplenish = isReplenish,
            source = source,
        )
}

/**
 * With no argument it reapplies the current visualMoney.amount, which lets callers recompute the
 * commission without changing the sum.
 */
internal fun PaymentScreenState.setAmount(amount: Double = visualMoney.amount): PaymentScreenState {
    val amountState = this.amountState.copy(visualAmount = amount)
    val commissionProduct = CommissionProduct(
        displayName = order.orderItem.displayName,
        image = order.orderItem.image,
        amount = amountState.money,
        tariff = tariff,
    )
    // For isDu items the commission state comes from the item's customCommission and is null when
    // that is absent. Otherwise it is the fund commission that commissionProduct computes from the
    // new amount and the tariff.
    val commission = if (order.orderItem.type.isDu) {
        order.orderItem.customCommission?.let { CommissionState.ContractCommission(it) }
    } else {
        CommissionState.FundCommission(commissionProduct.commissionAmount)
    }
    // A null tariff gives an empty increment list rather than keeping the old increments.
    val increments = this.tariff?.increment ?: emptyList()
    return copy(
        amountState = amountState,
        commission = commissionProduct,
        commissionState = commission,
        incrementCommission = increments,
    )
}

/**
 * If no method is enabled for the currency, allowedMethods is empty and first() throws
 * NoSuchElementException.
 */
internal fun PaymentScreenState.setCurrency(currency: Currency): PaymentScreenState {
    val allowedMethods = paymentState.allMethods.filter {
        it.isEnabledForCurrency(currency)
    }
    val state = paymentState.copy(
        // Оставляем текущий метод, если он не был отфильтрован, иначе - берем первый доступный
        current = if (allowedMethods.contains(paymentState.current)) paymentState.current else allowedMethods.first(),
        availableMethods = allowedMethods
    )

    // Switches the amount to the new currency first, then applies the method state so the button
    // type and save-binding flag follow the chosen method.
    return copy(amountState = amountState.setCurrency(currency)).setPaymentState(state)
}

/**
 * The save-binding option shows only when the current method is NewCard.
 */
internal fun PaymentScreenState.setPaymentState(state: PaymentMethodState): PaymentScreenState {
    return copy(
        paymentState = state,
        isSaveBindingVisible = state.current == PaymentMethod.NewCard,
        actionState = actionState.copy(type = state.current.toActionType())
    )
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun PaymentScreenState.updateSbpPaymentOrder(order: SbpPaymentOrder): PaymentScreenState =
    copy(sbpPaymentOrder = order)

@Suppress("NOTHING_TO_INLINE")
internal inline fun PaymentScreenState.updateErrorMessage(message: String?): PaymentScreenState =
    copy(errorMessage = message)

/**
 * Inside copy, currency and visualAmount still read the old values, so the old sum is stored under
 * the old currency. For example, with RUB, 100 and amounts {USD: 5}, switching to USD gives
 * visualAmount 5 and amounts {USD: 5, RUB: 100}.
 */
internal fun AmountFieldState.setCurrency(newCurrency: Currency): AmountFieldState = copy(
    currency = newCurrency,
    visualAmount = amounts[newCurrency].orZero(),
    amounts = amounts + (currency to visualAmount)
)

/**
 * Null and every method other than GooglePay or SBP map to the Red button.
 */
internal fun PaymentMethod?.toActionType(): BuyActionButtonFieldState.Type = when (this) {
    is PaymentMethod.GooglePay -> BuyActionButtonFieldState.Type.GooglePay
    is PaymentMethod.SBP -> BuyActionButtonFieldState.Type.Sbp
    else -> BuyActionButtonFieldState.Type.Red
}

/**
 * Stores -1 as a loading marker, which stays distinct from null.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun PaymentScreenState.yandexCashbackLoading(): PaymentScreenState =
    copy(yandexCashback = -1)

@Suppress("NOTHING_TO_INLINE")
internal inline fun PaymentScreenState.yandexCashback(value: Long?): PaymentScreenState =
    copy(yandexCashback = value)
