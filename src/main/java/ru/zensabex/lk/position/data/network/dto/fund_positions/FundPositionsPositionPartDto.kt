/*
 * Holds one dated lot of a fund position as the payload sends it and builds the domain part from
 * it. Its amounts arrive as bare numbers with no currency, so the caller must supply one through
 * convert(currency), while the no-argument convert() only raises an error. Each required field
 * goes through getNotNull along with the class name and field name.
 */
package ru.zensabex.lk.position.data.network.dto.fund_positions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsPositionPart

@Serializable
internal class FundPositionsPositionPartDto : Dto<FundPositionsPositionPart> {
    private val date: String? = null
    private val count: Double? = null
    private val purchaseAmount: Double? = null
    private val currentAmount: Double? = null
    private val gain: Double? = null

    @SerialName("yield")
    private val yieldValue: Double? = null

    // Amounts need a currency, so only the overload below is usable.
    override fun convert(): FundPositionsPositionPart = convertError("do not use this convert fun. use  convert(currency: Currency)")
    /**
     * The one given currency is applied to the purchase, current and gain amounts alike, while
     * count and yield stay plain numbers.
     */
    fun convert(currency: Currency) = FundPositionsPositionPart(
        getNotNull(date?.convertLocalDate(), "FundPositionsPositionPartDto", "date"),
        Money(
            getNotNull(purchaseAmount, "FundPositionsPositionPartDto", "purchaseAmount"),
            currency
        ),
        getNotNull(count, "FundPositionsPositionPartDto", "count"),
        Money(
            getNotNull(currentAmount, "FundPositionsPositionPartDto", "currentAmount"),
            currency
        ),
        Money(
            getNotNull(gain, "FundPositionsPositionPartDto", "gain"),
            currency
        ),
        getNotNull(yieldValue, "FundPositionsPositionPartDto", "yield")
    )
}
