/*
 * Serializable response holding a nullable reference id, which convert wraps into the domain
 * ABReferenceId.
 */
package ru.zensabex.abaccount.data

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class ReferenceIdOtpDto : Dto<ABReferenceId> {
    private var referenceId: String? = null

    /**
     * The label passed to getNotNull names this field for the null case.
     */
    override fun convert(): ABReferenceId = ABReferenceId(referenceId.getNotNull("RequestOtpDto/referenceId"))
}
