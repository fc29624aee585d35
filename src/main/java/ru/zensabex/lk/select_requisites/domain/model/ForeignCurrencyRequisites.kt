/*
 * Foreign-currency requisites that carry two SwiftBank values, the bank and a correspondent bank,
 * plus the account held at that correspondent bank.
 */
package ru.zensabex.lk.select_requisites.domain.model

data class ForeignCurrencyRequisites(
    val name: String,
    val address: String,
    val account: String,
    val purpose: String,
    val correspondentBankAccount: String,
    val bank: SwiftBank,
    val correspondentBank: SwiftBank
): Requisites()
