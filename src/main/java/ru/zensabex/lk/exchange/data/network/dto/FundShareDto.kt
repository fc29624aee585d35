/*
 * Reads a fund share quotation whose value and date fields may be missing or null, and turns it
 * into a Quotation: value is wrapped in Money, the date string is parsed, and each goes through
 * getNotNull with a tag.
 */
package ru.zensabex.lk.exchange.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.Quotation
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
class FundShareDto : Dto<Quotation> {

    /**
     * Both fields default to null, so kotlinx.serialization treats them as optional keys.
     */
    private val value: Double? = null
    private val date: String? = null

    override fun convert(): Quotation {
        return Quotation(
            value = value?.let { Money(it) }.getNotNull(
                tag = "QuotationDto", "value"
            ),
            date = date?.convertLocalDate().getNotNull(
                tag = "QuotationDto", "date"
            )
        )
    }
}
