/*
 * Deserializes one dividend calendar operation from JSON and turns it into the domain
 * DividendCalendarMonthOperation through convert. Every field starts as null, so keys absent from
 * the payload stay null. convert maps the string codes for type and calendarType to enums with the
 * private extension helpers and then hands each result to getNotNull, together with the class and
 * field labels.
 */
package ru.zensabex.feature.dividend_calendar.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarAmountType
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarAssetType
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonthOperation

@Serializable
class DividendCalendarMonthOperationDto : Dto<DividendCalendarMonthOperation> {

    @SerialName("fundId")
    private var fundId: Long? = null

    @SerialName("contractId")
    private var contractId: Long? = null

    @SerialName("isin")
    private var isin: String? = null

    @SerialName("issuerName")
    private var issuerName: String? = null

    @SerialName("strategyName")
    private var strategyName: String? = null

    @SerialName("fundName")
    private var fundName: String? = null

    @SerialName("issuerImageUrl")
    private var issuerImageUrl: String? = null

    @SerialName("imageUrl")
    private var imageUrl: String? = null

    /**
     * The JSON key "type" fills this field, and it is read as the asset kind.
     */
    @SerialName("type")
    private var assetType: String? = null

    @SerialName("calendarType")
    private var calendarType: String? = null

    @SerialName("amount")
    private var amount: MoneyDto? = null

    /**
     * The name prefers strategyName and falls back to fundName: a null strategyName with fundName
     * "A" gives "A", and both null give "". A null amount stays null.
     */
    override fun convert(): DividendCalendarMonthOperation = DividendCalendarMonthOperation(
        isin = isin,
        issuerName = issuerName,
        name = strategyName ?: fundName.orEmpty(),
        issuerImageUrl = issuerImageUrl,
        imageUrl = imageUrl,
        assetType = assetType?.getAssetType()
            .getNotNull("DividendCalendarMonthOperationDto", "assetType"),
        calendarType = calendarType?.getCalendarType()
            .getNotNull("DividendCalendarMonthOperationDto", "calendarType"),
        amount = amount?.convert()
    )

    /**
     * Matching is exact and case-sensitive, so "dividend" or any unknown code yields null.
     */
    private fun String.getAssetType(): DividendCalendarAssetType? = when (this) {
        "SHARE_INCOME" -> DividendCalendarAssetType.SHARE_INCOME
        "DIVIDEND" -> DividendCalendarAssetType.DIVIDEND
        "COUPON" -> DividendCalendarAssetType.COUPON
        else -> null
    }

    /**
     * Accepts exactly four codes, and any other string yields null.
     */
    private fun String.getCalendarType(): DividendCalendarAmountType? = when (this) {
        "PLANNED_ACCRUE" -> DividendCalendarAmountType.PLANNED_ACCRUE
        "PAID" -> DividendCalendarAmountType.PAID
        "PLANNED" -> DividendCalendarAmountType.PLANNED
        "ACCRUE" -> DividendCalendarAmountType.ACCRUE
        else -> null
    }
}
