/*
 * Identifies a purchase request by id, number and date. The number is exposed as requestNumber for
 * fund ids and as contractNumber for contract ids, and otherwise each is null.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.payment.RequestIdentifier

data class PurchaseRequest(
        val id: RequestIdentifier,
        val number: String,
        val date: LocalDate
) :Serializable {
    val requestNumber get() = if(id.isFund) number else null
    val contractNumber get() = if(id.isContract) number else null


}
