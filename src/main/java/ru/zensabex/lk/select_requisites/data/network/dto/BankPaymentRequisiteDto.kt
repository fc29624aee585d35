/*
 * Maps a deserialized bank requisite to the domain BankPaymentRequisite: bankId, bankName and
 * bankBic pass through getNotNull with class and field names, and a null bankCorrAccount becomes
 * an empty string.
 */
package ru.zensabex.lk.select_requisites.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class BankPaymentRequisiteDto : Dto<BankPaymentRequisite> {
    /**
     * Private setters leave these for the deserializer; each stays null if absent.
     */
    var bankId: String? = null
        private set
    var bankName: String? = null
        private set
    var bankBic: String? = null
        private set
    var bankCorrAccount: String? = null
        private set

    override fun convert() = BankPaymentRequisite(
        bankId = bankId.getNotNull("BankPaymentRequisiteDto", "bankId"),
        bankName = bankName.getNotNull("BankPaymentRequisiteDto", "bankName"),
        bankBic = bankBic.getNotNull("BankPaymentRequisiteDto", "bankBic"),
        bankCorrAccount = bankCorrAccount.orEmpty()
    )
}
