/*
 * Maps a serialized bank requisites payload into a PaymentRequisite by building the nested
 * BankPaymentRequisite first and then pairing it with the personal account.
 */
package ru.zensabex.iad_requisites.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class BankRequisitesDto(
    val bankId: String? = null,
    val bankName: String? = null,
    val bankBic: String? = null,
    val bankCorrAccount: String? = null,
    val personalAccount: String? = null,
    val image: String? = null,
) : Dto<PaymentRequisite> {

    override fun convert(): PaymentRequisite {
        // A missing bankId becomes an empty string and image stays nullable; name, BIC,
        // correspondent account and personal account each go through getNotNull with this class's
        // simple name and that property's name.
        val bank = BankPaymentRequisite(
            bankId = bankId ?: "",
            bankName = bankName.getNotNull(BankRequisitesDto::class.simpleName, BankRequisitesDto::bankName.name),
            bankBic = bankBic.getNotNull(BankRequisitesDto::class.simpleName, BankRequisitesDto::bankBic.name),
            bankCorrAccount = bankCorrAccount.getNotNull(
                BankRequisitesDto::class.simpleName,
                BankRequisitesDto::bankCorrAccount.name
            ),
            image = image,
        )

        // The personal account is stored on PaymentRequisite beside the bank, not inside it.
        return PaymentRequisite(
            bank = bank,
            personalAccount = personalAccount.getNotNull(BankRequisitesDto::class.simpleName, BankRequisitesDto::personalAccount.name)
        )
    }
}
