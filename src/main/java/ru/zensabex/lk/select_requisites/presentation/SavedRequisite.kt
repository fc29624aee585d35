/*
 * Serializable holder of an optional pair of AB accounts with one bank requisite, plus saved
 * payment requisites; by default both are empty.
 */
package ru.zensabex.lk.select_requisites.presentation

import java.io.Serializable
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite

data class SavedRequisite(
    val accounts: Pair<List<ABAccount>, BankPaymentRequisite>? = null,
    /** Сохраненные реквизиты **/
    val requisites: List<PaymentRequisite> = emptyList(),
) : Serializable
