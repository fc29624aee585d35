/*
 * Serializable payment requisites combining required bank details with a non-null personal account
 * string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PaymentRequisitesOpenDto (

    val bank: BankRequisitesOpenDto,

    val personalAccount: String,

)
