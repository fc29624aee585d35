package ru.zensabex.lk.presentation.autopayment

import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.autopayments.domain.model.AutopaymentLoadInfo
import ru.zensabex.lk.navigation.args.AutopaymentArgs

data class AutoPaymentViewState(
    val args: AutopaymentArgs,

    /**
     * Показывается ли экран или загрузка
     */
    val scopeLoaded: Boolean = false,

    /**
     * Выбранный продукт
     */
    val selectedProduct: AutopaymentLoadInfo,

    /**
     * Доступные продукты для создания автоплатежей
     */
    val availableProducts: List<AutopaymentLoadInfo>,

    /**
     * Выбранная карта
     */
    val selectedCard: Binding?,

    /**
     * Доступные карты для автоплатежей
     */
    val availableCards: List<Binding>,

    /**
     * Сумма на которую будет совершен автоплатеж
     */
    val paymentAmount: Money,

    /**
     * Частота автоплатежа
     */
    val selectedFrequency: AutopaymentFrequency,

    /**
     * Периоды, за которые будет совершаться автоплатеж
     */
    val selectedPeriods: List<AutopaymentPeriod>,

    /**
     * Доступность автоплатежа
     */
    val autopaymentScopeAvailable: Boolean = true,

    /**
     * Минимальное и максимальное значение инпута
     */
    val minMaxInput: Pair<Double, Double>
) {

    /**
     * Будет ли доступна кнопка "сохранить"
     */
    val isSaveBtnEnable: Boolean get() = with(paymentAmount.amount) {
        // Both bounds are inclusive. With minMaxInput (100.0, 5000.0), an amount of 100.0 or
        // 5000.0 enables saving.
        minMaxInput.first <= this &&
        minMaxInput.second >= this &&
        selectedPeriods.isNotEmpty() &&
        autopaymentScopeAvailable &&
        when(val currentArgs = args) {
            is AutopaymentArgs.New, is AutopaymentArgs.NewFromAdsId -> true
            is AutopaymentArgs.Created -> {
                // Only a single selected period is compared. With several selected, null is
                // compared against the stored period.
                val period = if (selectedPeriods.size == 1) {
                    selectedPeriods.first()
                } else {
                    null
                }

                // An existing autopayment can be saved only after a change: a missing or different
                // card, a different amount or a different period.
                with(selectedCard?.primaryId) {
                    (this == null ||
                    this != currentArgs.autopayment.bindingId) ||
                    paymentAmount != currentArgs.autopayment.amount ||
                    period != currentArgs.autopayment.autopaymentPeriod
                }
            }
        }
    }
}
