/*
 * Gives the fund exchange requisite selection screen an analytics object whose callbacks all do
 * nothing, so that screen sends no events.
 */
package ru.zensabex.lk.exchange.presentation.fund.requisites

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.lk.select_requisites.analytics.SelectBankRequisiteAnalytics

object FundExchangeAnalytics : SelectBankRequisiteAnalytics {

    override fun onSavedRequisiteClick(paymentRequisite: PaymentRequisite) {}

    override fun onActionClick(bankRequisite: BankPaymentRequisite, personalAcc: String) {}

    override fun onAbConnectClicked() {}

    override fun onAbSelected() {}
}
