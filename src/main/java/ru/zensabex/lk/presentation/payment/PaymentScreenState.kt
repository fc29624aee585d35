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

/**
 * Immutable screen state, changed through copy(). tariff and yandexCashback are nullable yet have
 * no default, so every construction must pass them explicitly.
 */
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
     * Read from the amount field rather than stored, so it cannot drift from the entered value
     * after copy().
     */
    val visualMoney: Money
        get() = amountState.money

    /**
     * Rebuilt on every read from the current amount, so it always matches the field. Body
     * properties are not part of equals, hashCode or copy.
     */
    val order: ClientOrder.Single
        get() = ClientOrder.Single(
            orderItem = prototype.get(visualMoney),
            isReplenish = isReplenish,
            purchaseSource = source,
        )
}
