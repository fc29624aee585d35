/*
 * Holds a deserialized requisite whose fields only serialization can set, and maps it to
 * RubRequisites in convert(), which routes each field through getNotNull tagged with the class and
 * field name.
 */
package ru.zensabex.lk.select_requisites.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.select_requisites.domain.model.RubRequisites

@Serializable
class RequisiteDto : Dto<RubRequisites> {

    var name: String? = null
        private set

    var account: String? = null
        private set

    var purpose: String? = null
        private set

    /**
     * If bank is absent, the safe call skips BankDto.convert() and hands getNotNull a null.
     */
    var bank: BankDto? = null
        private set

    override fun convert(): RubRequisites {
        val clazz = "RequisiteDto"

        return RubRequisites(
            name.getNotNull(tag = clazz, field = "name"),
            account.getNotNull(tag = clazz, field = "account"),
            purpose.getNotNull(tag = clazz, field = "purpose"),
            bank?.convert().getNotNull(tag = clazz, field = "bank"),
        )
    }
}
