/*
 * Serializable wrapper that nests bank requisites under a single bank field.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PartnerBankRequisitesOpenDto(
    val bank : BankRequisitesOpenDto
)
