/*
 * Reads a dated money amount from serialized data and turns it into a pair of a local date and a
 * domain Money value.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto

@Serializable
internal class AssetDto : Dto<Pair<LocalDate, Money>> {

    private var date: String? = null
    private var amount: MoneyDto? = null

    override fun convert(): Pair<LocalDate, Money> {
        // Both fields are required, and each getNotNull call is tagged with its field path; the
        // date string is parsed by convertLocalDate.
        return date.getNotNull("AssetDto/date").convertLocalDate() to amount.getNotNull("AssetDto/amount")
            .convert()
    }

}
