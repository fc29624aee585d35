/*
 * Defines the callbacks through which the bank-requisite selection flow reports user actions. The
 * screen-shown and personal-account-shown events default to doing nothing, so implementers must
 * supply only the rest.
 */
package ru.zensabex.lk.select_requisites.analytics

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite

interface SelectBankRequisiteAnalytics {

    fun onAbSelected()

    fun onScreenShown() = Unit

    fun onPersonalAccountShown() = Unit

    fun onAbConnectClicked()

    fun onActionClick(
        bankRequisite: BankPaymentRequisite,
        personalAcc: String
    )

    fun onSavedRequisiteClick(paymentRequisite: PaymentRequisite)
}
