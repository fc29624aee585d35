/*
 * Turns a share price entry into a date-to-money pair, parsing shareDate with convertLocalDate and
 * converting the MoneyDto by its own convert.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto

@Serializable
internal class SharePriceDto(
    private val value: MoneyDto? = null,
    @SerialName("shareDate")
    private val date: String? = null,
) : Dto<Pair<LocalDate, Money>> {

    override fun convert(): Pair<LocalDate, Money> {
        // The date is checked and parsed before the value, so a bad date is met first.
        val dateConverted = date.getNotNull("SharePriceDto", "date").convertLocalDate()
        return Pair(
            /* first = */ dateConverted,
            /* second = */ value.getNotNull("SharePriceDto", "value").convert(),
        )
    }
}
