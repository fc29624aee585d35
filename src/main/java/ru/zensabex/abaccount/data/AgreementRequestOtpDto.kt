/*
 * Deserialized body of an OTP agreement request, converted into a reference id paired with an
 * optional mobile phone.
 */
package ru.zensabex.abaccount.data

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class AgreementRequestOtpDto(
    private var referenceId: String? = null,
    private var cellphone: String? = null,
) : Dto<Pair<ABReferenceId, MobilePhone?>> {

    override fun convert(): Pair<ABReferenceId, MobilePhone?> {
        // The reference id goes through getNotNull with a label naming this DTO and field.
        val id = ABReferenceId(referenceId.getNotNull("RequestOtpDto/referenceId"))

        // A missing cellphone gives null in the pair without calling createMobilePhone.
        val phone = cellphone?.let { createMobilePhone(it) }

        return id to phone
    }
}
