/*
 * Deserializes a requisites entry and converts it to the domain AccuralRequisites, mapping the
 * status string onto BankRequisitesStatus.
 */
package ru.zensabex.iad_requisites.data.dto

import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvert
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites
import ru.zensabex.iad_requisites.domain.model.BankRequisitesStatus

@Serializable
internal class AccuralRequisitesDto : Dto<AccuralRequisites> {

    /**
     * The setters are private, so only deserialization fills these fields.
     */
    var products: List<ProductsIdDto>? = null
        private set

    var requisites: BankRequisitesDto? = null
        private set

    var status: String? = null
        private set

    /**
     * Products and status go through getNotNull with the class and field names, while a null
     * requisites block passes through as null.
     */
    override fun convert(): AccuralRequisites {
        return AccuralRequisites(
            products = products?.convertList().getNotNull("AccuralRequisitesDto", "products"),
            requisites = requisites?.safeConvert<PaymentRequisite>(),
            status = status.parseBankRequisitesType().getNotNull("AccuralRequisitesDto", "status")
        )
    }

    /**
     * Matching is exact and case-sensitive, so "current", an unknown value or a null receiver all
     * yield null.
     */
    private fun String?.parseBankRequisitesType(): BankRequisitesStatus? {
        return when (this) {
            "CURRENT" -> BankRequisitesStatus.CURRENT
            "PROCESSING" -> BankRequisitesStatus.PROCESSING
            "VERIFICATION" -> BankRequisitesStatus.VERIFICATION
            "ERROR" -> BankRequisitesStatus.ERROR
            else -> null
        }
    }
}
