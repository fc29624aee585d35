/*
 * Implements the selection analytics with every callback returning Unit and sending nothing, so
 * bank requisite selection in this flow produces no analytics events.
 */
package ru.zensabex.iad_requisites.presentation.requisites

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.lk.select_requisites.analytics.SelectBankRequisiteAnalytics

object IadRequisitesAnalytics : SelectBankRequisiteAnalytics {
    override fun onActionClick(
        bankRequisite: BankPaymentRequisite,
        personalAcc: String
    ) = Unit

    override fun onAbSelected() = Unit

    override fun onAbConnectClicked() = Unit

    override fun onSavedRequisiteClick(
        paymentRequisite: PaymentRequisite
    ) = Unit
}
