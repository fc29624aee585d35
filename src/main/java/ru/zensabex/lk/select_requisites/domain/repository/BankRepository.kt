/*
 * Suspending lookup that returns the bank payment requisites found for the given bik.
 */
package ru.zensabex.lk.select_requisites.domain.repository

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite

interface BankRepository {

    suspend fun searchBank(bik: String): List<BankPaymentRequisite>
}
