/*
 * Turns a deserialized quotation, a nullable number and a date string, into a domain Quotation
 * with the number wrapped in Money and the date parsed.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.Quotation
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
internal class QuotationDto (
    private var value: Double? = null,
    private var date: String? = null,
) : Dto<Quotation> {

    /**
     * Fields absent from the payload deserialize as null and are passed to getNotNull along with
     * these class and field names.
     */
    override fun convert(): Quotation {
        return Quotation(
            value = value?.let { Money(it) }
                .getNotNull("QuotationDto", "value"),
            date  = date?.convertLocalDate()
                .getNotNull("QuotationDto", "date")
        )
    }
}
