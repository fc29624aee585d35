/*
 * Sends the IIS tax-deduction analytics events for the shared bank-requisite selection flow. Each
 * callback from SelectBankRequisiteAnalytics maps to one IisDocumentsAnalyticsFlow event. Every
 * deduction event is tagged with the product name given at construction.
 */
package ru.zensabex.lk.presentation.iis_requisites

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow
import ru.zensabex.lk.select_requisites.analytics.SelectBankRequisiteAnalytics

class IisDeductionRequisiteAnalytics(
    private val productName: String,
    private val iisDocumentsAnalyticsFlow: IisDocumentsAnalyticsFlow
) : SelectBankRequisiteAnalytics {

    override fun onScreenShown() {
        iisDocumentsAnalyticsFlow.afDeductionBikScrn(productName)
    }

    override fun onPersonalAccountShown() {
        iisDocumentsAnalyticsFlow.afDeductionAccountScrn(productName)
    }

    /**
     * Reports the BIC and name of the saved requisite's bank that was tapped.
     */
    override fun onSavedRequisiteClick(paymentRequisite: PaymentRequisite) {
        iisDocumentsAnalyticsFlow.afDeductionBikBank(
            productName,
            paymentRequisite.bank.bankBic,
            paymentRequisite.bank.bankName
        )
    }

    /**
     * Only the personal account is reported; bankRequisite is not sent.
     */
    override fun onActionClick(bankRequisite: BankPaymentRequisite, personalAcc: String) {
        iisDocumentsAnalyticsFlow.afDeductionAccountNextTap(
            productName,
            personalAcc
        )
    }

    override fun onAbConnectClicked() = iisDocumentsAnalyticsFlow.onAbConnectClicked()

    override fun onAbSelected() = iisDocumentsAnalyticsFlow.onAbSelected()
}
