/*
 * Holds one position as decoded from a network payload and maps it to the domain models Position
 * and PositionShort. Every field is nullable, so each one is either given a default, passed on as
 * null, or checked with getNotNull during mapping. convert builds the full Position, including
 * coupon, maturity and per-currency data. convertShort builds a smaller PositionShort from a
 * subset of the same fields. Neither method changes the DTO's state, so they can be called in any
 * order and more than once.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.core.domain.model.assets.AssetId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.position.domain.model.assets.MaturityDate
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.model.assets.PositionShort

/**
 * kotlinx.serialization fills these private vars. Each one starts as null, so a key missing from
 * the payload stays null until the mapping step decides what to do with it.
 */
@Serializable
class PositionDto : Dto<Position> {
    private var assetClass: String? = null
    private var assetName: String? = null
    private var assetFictitiousName: String? = null
    private var assetIsin: String? = null
    private var purchasePrice: MoneyDto? = null
    private var count: Double? = null
    private var indicative: Boolean? = null
    private var currentAmount: MoneyDto? = null
    private var currentAmountForward: MoneyDto? = null
    private var gain: MoneyDto? = null
    /**
     * The payload key is "yield", and the value is passed to the domain model's yield parameter.
     */
    @SerialName("yield")
    private var income: Double? = null
    private var couponValue: Double? = null
    /**
     * The text is parsed with Joda's LocalDate string constructor. For example, "9999-12-31"
     * becomes MaturityDate(null), while an absent string leaves Position.maturityDate null.
     */
    private var maturityDate: String? = null
    private var purchaseAmount: MoneyDto? = null
    private var assetId: Long? = null
    private var purchaseDate: String? = null
    private var quotationDate: String? = null
    private var details: List<DetailDto>? = null
    private var positionParts: List<PositionPartDto>? = null
    private var imageUrl: String? = null
    /**
     * Mapped to a map keyed by currency. If two entries share a currency, associateBy keeps the
     * later one.
     */
    private var byCurrency: List<PositionByCurrencyDto>? = null
    private var percentCurrentPrice: Double? = null
    private var yearlyPercent: Double? = null
    private var faceValue: MoneyDto? = null
    private var couponAmount: MoneyDto? = null
    private var daysToMaturity: Int? = null
    private var couponPaymentFrequency: Int? = null
    private var couponTypeName: String? = null
    private var couponPaymentDate: String? = null
    private var amortization: Boolean? = null

    /**
     * assetClass and assetName are the only fields passed through getNotNull, with the class and
     * field names as labels. An absent count becomes 0.0, currentAmount and gain fall back to an
     * empty Money(), and indicative defaults to false. Every other field is passed on as null when
     * absent.
     */
    override fun convert(): Position {
        // Date strings go through convertLocalDate, and the three lists go through
        // safeConvertList. byCurrency is converted first and then keyed by each item's currency.
        return Position(
            assetClass = AssetClass(assetClass.getNotNull("PositionDto", "assetClass")),
            assetName = assetName.getNotNull("PositionDto", "assetName"),
            assetFictitiousName = assetFictitiousName,
            imageUrl = imageUrl,
            assetIsin = assetIsin,
            purchasePrice = purchasePrice?.convert(),
            count = count ?: 0.0,
            currentAmount = currentAmount?.convert() ?: Money(),
            currentAmountForward = currentAmountForward?.convert(),
            gain = gain?.convert() ?: Money(),
            yield = income,
            couponValue = couponValue,
            maturityDate = convertMaturityDate(),
            purchaseAmount = purchaseAmount?.convert(),
            assetId = assetId?.let { AssetId(it) },
            purchaseDate = purchaseDate?.convertLocalDate(),
            quotationDate = quotationDate?.convertLocalDate(),
            details = safeConvertList(details),
            positionParts = safeConvertList(positionParts),
            indicative = indicative ?: false,
            positionByCurrency = safeConvertList(byCurrency).associateBy { it.currency },
            percentCurrentPrice = percentCurrentPrice,
            faceValue = faceValue?.convert(),
            daysToMaturity = daysToMaturity,
            yearlyPercent = yearlyPercent,
            couponAmount = couponAmount?.convert(),
            couponTypeName = couponTypeName,
            couponPaymentFrequency = couponPaymentFrequency,
            couponPaymentDate = couponPaymentDate?.convertLocalDate(),
            amortization = amortization,
        )
    }

    /**
     * Unlike convert, count and gain stay null here when absent, and currentAmount is passed on as
     * currentAmount.
     */
    fun convertShort(): PositionShort {
        // Uses the same required checks on assetClass and assetName as convert. Maturity, coupon,
        // forward-amount, position-part and per-currency fields are left out of the result.
        return PositionShort(
            assetId = assetId?.let { AssetId(it) },
            assetClass = AssetClass(assetClass.getNotNull("PositionDto", "assetClass")),
            assetName = assetName.getNotNull("PositionDto", "assetName"),
            assetFictitiousName = assetFictitiousName,
            assetIsin = assetIsin,
            imageUrl = imageUrl,
            purchaseAmount = purchaseAmount?.convert(),
            count = count,
            currentAmount = currentAmount?.convert() ?: Money(),
            gain = gain?.convert(),
            yield = income,
            details = safeConvertList(details),
            indicative = indicative ?: false,
        )
    }

    // Years from 9000 on carry no real date
    private fun convertMaturityDate() = maturityDate
        ?.let { LocalDate(it) }
        ?.let { MaturityDate(it.takeIf { date -> date.year < 9000 }) }
}
