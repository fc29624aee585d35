/*
 * Declares the analytics callbacks for the autopayment details screen: showing it, picking
 * products, cards, periods and dates, saving, success and deletion. Implementers get the
 * frequency-to-text mapping from AutopaymentAnalytics. Most callbacks take the relevant item count
 * or a hasChanged flag so that events can tell a real change from reselecting the same value.
 */
package ru.zensabex.lk.analytics

import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.core.domain.payment.Money

internal interface AutopaymentDetailsAnalyticsFlow : AutopaymentAnalytics {
    fun onAutopaymentDetailsShown(productsCount: Int, cardsCount: Int)
    fun onShowProductsClicked(productsCount: Int)
    fun onShowProductsShowed(productsCount: Int)
    fun onShowProductsPicked(productsCount: Int, selectedProduct: String)
    fun onAddCardOnCreateClicked()
    fun onAddNewCardClickedOnBottom(cardsCount: Int)
    fun onShowCardsClicked(cardsCount: Int)
    fun onShowCardsShowed(cardsCount: Int)
    fun onShowCardsSelected(cardsCount: Int, hasChanged: Boolean)
    fun onAddPeriodClicked()
    fun onPickPeriodClicked()
    fun onPickPeriodShowed()
    fun onPickDatePeriodClicked()
    fun onPickDatePeriodShowed()
    /**
     * position identifies which of the periods being edited was changed. hasChanged is true only
     * when the user picked a value different from the current one.
     */
    fun onPickPeriodSelected(position: Int, frequency: AutopaymentFrequency, hasChanged: Boolean)
    fun onPickPeriodDateSelected(position: Int, frequencyDay: Int, hasChanged: Boolean)
    fun onSaveClicked(product: String, sum: Money, periods: List<AutopaymentPeriod>)
    fun onSuccessShowed(autoPay: CreatedAutopayment)
    fun onDeleteAutopaymentClicked(product: String, sum: Money, period: AutopaymentPeriod)
}
