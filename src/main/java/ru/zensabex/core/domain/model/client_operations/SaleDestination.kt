/*
 * Describes the destination bank account and holder name for a sale, and lets callers build it
 * from payment requisites instead of separate fields.
 */
package ru.zensabex.core.domain.model.client_operations

import java.io.Serializable

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite

data class SaleDestination(
    val bankId: String,
    val bankAccount: String,
    val bankBic: String,
    val bankName: String,
    val bankCorr: String,
    val fullName: String,
    val image : String?=null
) : Serializable {
    /**
     * Copies the bank fields from the requisite and maps bankCorrAccount to bankCorr; the account
     * number is passed in separately, and image stays null if the requisite has none.
     */
    constructor(
        requisite: BankPaymentRequisite,
        accountNumber: String,
        fullName: String
    ) : this(
        bankId = requisite.bankId,
        bankAccount = accountNumber,
        bankBic = requisite.bankBic,
        bankName = requisite.bankName,
        bankCorr = requisite.bankCorrAccount,
        fullName = fullName,
        image = requisite.image
    )

    /**
     * Delegates to the constructor above, passing the bank and personalAccount from the payment
     * requisite.
     */
    constructor(
        paymentRequisite: PaymentRequisite,
        fullName: String
    ) : this(
        requisite = paymentRequisite.bank,
        accountNumber = paymentRequisite.personalAccount,
        fullName = fullName
    )
}
