/*
 * Adapts the select-bank-requisite analytics contract to the purchase analytics flow: the Ab
 * connect and Ab selection events are passed on to BuyAnalyticsFlow, while saved-requisite and
 * action clicks record nothing.
 */
package ru.zensabex.lk.presentation.zpif.requisites

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.select_requisites.analytics.SelectBankRequisiteAnalytics

class ClientRequisitesAnalytics(private val buyFlow: BuyAnalyticsFlow) : SelectBankRequisiteAnalytics {
    override fun onSavedRequisiteClick(paymentRequisite: PaymentRequisite) {
    }

    override fun onActionClick(bankRequisite: BankPaymentRequisite, personalAcc: String) {
    }

    override fun onAbConnectClicked() {
        buyFlow.onAbConnectClicked()
    }

    override fun onAbSelected() {
        buyFlow.onAbSelected()
    }
}
