/*
 * Holds one portfolio position as a serializable data snapshot of asset identity, amounts, bond
 * coupon data, detail records and parts. The indicative and blocking flags are computed once, when
 * the object is built, from the constructor values. Indicativeness comes from the own flag and the
 * parts, and blocking from the details list. Detail lookups scan that list by type on each call.
 */
package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.core.domain.model.assets.AssetId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class Position(
    val assetClass: AssetClass,
    val assetName: String,
    val imageUrl: String?,
    val assetFictitiousName: String?,
    val assetIsin: String?,
    val purchasePrice: Money?,
    val count: Double,
    val currentAmount: Money,
    val currentAmountForward: Money?,
    val gain: Money,
    val yield: Double?,
    val couponValue: Double?,
    val maturityDate: MaturityDate?,
    val purchaseAmount: Money?,
    val assetId: AssetId?,
    val purchaseDate: LocalDate?,
    val quotationDate: LocalDate?,
    val details: List<Detail>,
    val positionParts: List<PositionPart>,
    private val indicative: Boolean,
    val positionByCurrency: Map<Currency, PositionByCurrency> = emptyMap(),
    val percentCurrentPrice: Double?,
    val faceValue: Money?,
    val daysToMaturity: Int?,
    val yearlyPercent: Double?,
    val couponAmount: Money?,
    val couponTypeName: String?,
    val couponPaymentFrequency: Int?,
    val couponPaymentDate: LocalDate?,
    val amortization: Boolean?,
) : Serializable {

    val assetClassName = assetClass.name

    /**
     * True when the position's own flag or at least one part is indicative, so an empty parts list
     * leaves just the own flag.
     */
    val isIndicative =
        indicative || positionParts.any { it.indicative }

    //Есть ли заблокированные бумаги
    val hasBlocked = getDetail(DetailType.BLOCKED) != null

    //Есть ли частично заблокированные бумаги
    val hasPartBlocked = getDetail(DetailType.PART_BLOCKED) != null

    //Есть ли хотя бы одна из блокировок
    val hasAnyBlocked = hasBlocked || hasPartBlocked

    /**
     * Gives the first detail of that type in list order, or null when none matches, and the
     * blocking flags are derived from this at construction.
     */
    fun getDetail(type: DetailType) : Detail? = details.firstOrNull { it.type == type }

    /**
     * Unlike getDetail, keeps every matching detail in list order and gives an empty list when
     * none match.
     */
    fun getDetails(type: DetailType) : List<Detail> = details.filter { it.type == type }

    //Возвращает первое найденное значение из блокировок: BLOCKED или PART_BLOCKED
    val anyBlockedDetails: Detail? get() = getDetail(DetailType.BLOCKED) ?: getDetail(DetailType.PART_BLOCKED)
}
