/*
 * Ruble requisites with name, account, payment purpose and a Bank carrying the BIC.
 */
package ru.zensabex.lk.select_requisites.domain.model

data class RubRequisites(
    val name: String,
    val account: String,
    val purpose: String,
    val bank: Bank
): Requisites()
