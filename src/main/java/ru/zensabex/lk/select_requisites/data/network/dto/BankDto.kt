/*
 * Serializable bank requisites received from the network, mapped to the domain Bank by convert().
 * It can also be built from ForeignRequisites, which fills only the SWIFT and correspondent
 * fields.
 */
package ru.zensabex.lk.select_requisites.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.client_operations.ForeignRequisites
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.select_requisites.domain.model.Bank

@Serializable
class BankDto(
    val bankName: String? = null,
    val bankBic: String? = null,
    val bankInn: String? = null,
    val bankKpp: String? = null,
    val bankCorrAccount: String? = null,
    val swift: String? = null,
    val beneficiaryBankName: String? = null,
    val correspondentBankName: String? = null,
    val correspondentBankSwift: String? = null,
    val correspondentBankAccount: String? = null,
) : Dto<Bank> {

    /**
     * Copies only the foreign-transfer fields. bankName, bankBic, bankInn, bankKpp and
     * bankCorrAccount stay null.
     */
    constructor(foreignRequisites: ForeignRequisites) : this(
        swift = foreignRequisites.personalSwift,
        beneficiaryBankName = foreignRequisites.personalBankName,
        correspondentBankName = foreignRequisites.corrBankName,
        correspondentBankSwift = foreignRequisites.corrSwift,
        correspondentBankAccount = foreignRequisites.corrAccount,
    )

    /**
     * bankName and bankBic go through getNotNull with this class and field name. The SWIFT,
     * beneficiary and correspondent fields are not passed to Bank.
     */
    override fun convert() = Bank(
        bankName = bankName.getNotNull("BankDto", "bankName"),
        bankBic = bankBic.getNotNull("BankDto", "bankBic"),
        bankInn = bankInn,
        bankKpp = bankKpp,
        bankCorrAccount = bankCorrAccount
    )
}
