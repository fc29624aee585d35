/*
 * Reads the consent response body and converts it into the reference id paired with an optional
 * mobile phone.
 */
package ru.zensabex.lk.dfa.data.network.dto

import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class DfaAgreementRequestOtpDto : Dto<Pair<ABReferenceId, MobilePhone?>> {
    /**
     * Both fields default to null, so deserialization still succeeds when the server omits them.
     */
    private val referenceId: String? = null
    private val cellphone: String? = null

    /**
     * referenceId goes through getNotNull, labelled with its field path, before it is wrapped. A
     * null cellphone gives a null phone without calling createMobilePhone.
     */
    override fun convert(): Pair<ABReferenceId, MobilePhone?> {
        return ABReferenceId(referenceId.getNotNull("DfaAgreementRequestOtpDto/referenceId")) to
                cellphone?.let { createMobilePhone(it) }
    }
}
