/*
 * Maps showcase filter and sorting enums to string and drawable resource ids, and builds the
 * amount filter chip title from optional bounds. The chip title uses one of three format strings
 * depending on which bounds are set. Each amount is formatted through
 * AlfaFormatterContext.formatMillion with a shared ending string.
 */
package ru.zensabex.lk.presentation.utils

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.product.RiskLevel
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.SortingName
import ru.zensabex.core.domain.model.showcase.SortingType
import ru.zensabex.core.domain.model.showcase.SortingType.ASCENDING
import ru.zensabex.core.domain.model.showcase.SortingType.DESCENDING
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R

fun Context.getFormatFilterSumName(minAmount: Double?, maxAmount: Double?): String {
    // The same ending string is passed to every formatMillion call below.
    val twoThousandMillions = getString(R.string.million_formatter_ending)
    // When both bounds are null, the title is an empty string.
    return when {
        // With both bounds, the minimum is formatted with false and the maximum with true. A
        // single bound, whether lower or upper, is formatted with true.
        minAmount != null && maxAmount != null -> getString(
            R.string.money_chip_title1,
            AlfaFormatterContext.formatMillion(Money(minAmount), false, twoThousandMillions),
            AlfaFormatterContext.formatMillion(Money(maxAmount), true, twoThousandMillions)
        )
        minAmount == null && maxAmount != null -> getString(
            R.string.money_chip_title2,
            AlfaFormatterContext.formatMillion(Money(maxAmount), true, twoThousandMillions)
        )
        minAmount != null && maxAmount == null -> getString(
            R.string.money_chip_title3,
            AlfaFormatterContext.formatMillion(Money(minAmount), true, twoThousandMillions)
        )
        else -> ""
    }
}

/**
 * These mappers return resource ids rather than text, so the caller resolves them against a
 * Context. Each when covers every enum value.
 */
fun AdsAssetClass.getName() = when (this) {
    AdsAssetClass.SHARE -> R.string.asset_class_shares
    AdsAssetClass.MIXED -> R.string.asset_class_mixed
    AdsAssetClass.BOND -> R.string.asset_class_bond
}

fun AdsAssetClass.getIcon() = when (this) {
    AdsAssetClass.SHARE -> R.drawable.ic_briefcase_16
    AdsAssetClass.MIXED -> R.drawable.ic_pie_chart_16
    AdsAssetClass.BOND -> R.drawable.ic_document_alt_16
}

fun AdsFilterProductType.getName() = when (this) {
    AdsFilterProductType.PIF -> R.string.filter_pif
    AdsFilterProductType.DU -> R.string.filter_du
    AdsFilterProductType.IIS -> R.string.filter_iis
}

fun RiskLevel.getName() = when (this) {
    RiskLevel.LOW -> R.string.risk_low
    RiskLevel.MEDIUM -> R.string.risk_medium
    RiskLevel.HIGH -> R.string.risk_high
}

@StringRes
fun SortingName.getName() = when (this) {
    SortingName.YIELD -> R.string.profit
    SortingName.RISK -> R.string.risk
    SortingName.AMOUNT -> R.string.min_sum
}

@DrawableRes
fun SortingType.getIcon() = when (this) {
    ASCENDING -> R.drawable.ic_sort_from_min
    DESCENDING -> R.drawable.ic_sort_from_max
}


/**
 * Combines sort field and direction into one label id. YIELD in either direction falls through to
 * most_profitable, so YIELD with ASCENDING also yields most_profitable.
 */
@StringRes
fun getSortingName(
    name: SortingName,
    type: SortingType
) = when {
    name == SortingName.AMOUNT && type == ASCENDING -> R.string.with_low_entry_amount
    name == SortingName.AMOUNT && type == DESCENDING -> R.string.with_high_entry_amount
    name == SortingName.RISK && type == ASCENDING -> R.string.with_low_risk
    name == SortingName.RISK && type == DESCENDING -> R.string.with_high_risk
    else -> R.string.most_profitable
}
