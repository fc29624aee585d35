/*
 * Kotlinx-serializable bank details: bankId is a required Long, while bankName, bankBic and
 * bankCorrAccount may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class BankRequisitesOpenDto(
    val bankId: Long,
    val bankName: String?,
    val bankBic: String?,
    val bankCorrAccount: String?
)
