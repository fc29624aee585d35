/*
 * Maps a partner bank DTO to the domain BankPaymentRequisite, turning the bank id into text and a
 * missing name, BIC or correspondent account into an empty string.
 */
package ru.zensabex.lk.select_requisites.data.converter

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.data.open_model.PartnerBankRequisitesOpenDto

fun PartnerBankRequisitesOpenDto.toModel(): BankPaymentRequisite {
    return BankPaymentRequisite(
        bank.bankId.toString(),
        bank.bankName ?: "",
        bank.bankBic ?: "",
        bank.bankCorrAccount ?: ""
    )
}
