/*
 * Models one position and resolves its amounts by a fixed priority. The first detail typed ISIN
 * overrides the plain purchase and current amounts and the count. Per-currency lookups try that
 * detail's value for the currency, then this position's byCurrency entry, then the amounts not
 * split by currency.
 */
package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class PositionPart(
    val assetId: Long?,
    val assetClass: AssetClass?,
    val assetName: String?,
    val count: Double?,
    val purchaseDate: LocalDate?,
    val gain: Money?,
    val income: Double?,
    val indicative: Boolean,
    val details: List<Detail>,
    private val purchaseAmount: Money?,
    private val currentAmount: Money?,
    val byCurrency: Map<Currency, PositionByCurrency>
) : Serializable {

    /**
     * Returns the first detail of the given type, or null when none matches.
     */
    fun getDetail(type: DetailType): Detail? = details.find { it.type == type }

    /**
     * Recomputed on each read; falls back to purchaseAmount when there is no ISIN detail or its
     * amount is null.
     */
    val validPurchaseAmount: Money?
        get() = getDetail(DetailType.ISIN)?.purchaseAmount ?: purchaseAmount

    // ISIN detail by currency, then this position by currency, then the plain amounts
    fun getValidPurchaseAmountByCurrency(currency: Currency): Money? =
        getDetail(DetailType.ISIN)?.getPurchaseAmountByCurrency(currency)
            ?: byCurrency[currency]?.purchaseAmount
            ?: (getDetail(DetailType.ISIN)?.purchaseAmount ?: purchaseAmount)

    val validCurrentAmount: Money?
        get() = getDetail(DetailType.ISIN)?.currentAmount ?: currentAmount

    // ISIN detail by currency, then this position by currency, then the plain amounts
    fun getValidCurrentAmountByCurrency(currency: Currency): Money? =
        getDetail(DetailType.ISIN)?.getCurrentAmountByCurrency(currency)
            ?: byCurrency[currency]?.currentAmount
            ?: (getDetail(DetailType.ISIN)?.currentAmount ?: currentAmount)

    /**
     * Never null: takes the ISIN detail's count, else this position's count, else 0.0.
     */
    fun getCount(): Double =
        getDetail(DetailType.ISIN)?.count ?: count ?: 0.0

    /**
     * Uses this currency's gain, else the plain gain, which may itself be null.
     */
    fun getGainByCurrency(currency: Currency): Money? =
        byCurrency[currency]?.gainMoney ?: gain
}
