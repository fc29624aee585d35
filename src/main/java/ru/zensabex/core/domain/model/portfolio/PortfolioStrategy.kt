/*
 * Holds one strategy's display, tariff, limit, chart-period and payout settings as a serializable
 * value, and derives kind flags from the private strategyKind string when the object is built. The
 * flags and showCommonInfo are stored properties, so they are fixed at construction, and copy()
 * recomputes them from the copied kind.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable
import java.util.Locale

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.PaymentPeriod
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class PortfolioStrategy(
    val id: StrategyId,
    val displayName: String,
    val type: EnlargedType,
    val acquiringEnabled: Boolean,
    val productTariffs: ProductTariffs.DuTariffs?,
    val strategyInfo: StrategyInfo?,
    val detailImage: String?,
    val coloredImage: ColoredImage?,
    val productPeriods: List<ChartChips>,
    val minCalcDate: LocalDate?,
    val validProductPeriod: DatePeriod?,
    val replenishMinAmounts: List<Money>,
    val minAmounts: List<Money>,
    val currency: Currency,
    val risk: Risk?,
    val paymentPeriod: PaymentPeriod?,
    private val strategyKind: String?,
    val currencyOutput: List<CurrencyOutput>,
    val commissionSbp: Boolean,
    val customCommission: CustomCommission?,
    val daysUntilOutput: Int
) : Serializable {

    /**
     * Uppercasing with Locale.ROOT lets "du" or "Du" match on any device locale. A null or
     * unrecognised kind leaves all three flags false.
     */
    val kindDu: Boolean =
        strategyKind?.toUpperCase(Locale.ROOT) == "DU"
    val kindIDu: Boolean =
        strategyKind?.toUpperCase(Locale.ROOT) == "IDU"
    val kindIBpif: Boolean =
        strategyKind?.toUpperCase(Locale.ROOT) == "BPIF"

    /**
     * True for DU and BPIF kinds, false for IDU.
     */
    val showCommonInfo: Boolean = kindDu || kindIBpif
}
