/*
 * Turns three-tier fund top-up and sale tariffs into pairs of a commission value and a localized
 * range label, reading the tiers by position, and fills a %method% placeholder in text.
 */
package ru.zensabex.lk.presentation.showcase_detail.view.conditions

import android.content.Context

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.payment.IncrementTariff
import ru.zensabex.core.domain.model.payment.SaleTariff
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.core.utils.orZero
import ru.zensabex.lk.LL
import ru.zensabex.lk.R

/**
 * Only requisitesOnly being exactly true picks the qualified text; a null product, or a false or
 * null flag, picks the other text, and a null chosen text becomes empty.
 */
fun String.replaceMethod(ads: FullAdsProduct?) = replace(
    "%method%",
    if (ads?.requisitesOnly == true) {
        LL.product_conditions_how_to_up_qualified_method_text
    } else {
        LL.product_conditions_how_to_up_method_text
    }.orEmpty()
)

fun Context.getPifIncrementCommissions(
    tariff: List<IncrementTariff>
): List<Pair<Double, String>> {
    // Any count other than three, including an empty list, yields no rows.
    if (tariff.size != 3) return emptyList()

    val t1 = tariff[0]
    val t2 = tariff[1]
    val t3 = tariff[2]

    // The first tier shows only its upper bound, the middle tier shows both bounds, and the last
    // tier shows only its lower bound.
    return listOf(
        t1.commissionValue to getString(R.string.increment_range_1, t1.maxApplicableAmount.format()),
        t2.commissionValue to getString(
            R.string.increment_range_2,
            t2.minApplicableAmount.format(),
            t2.maxApplicableAmount.format()
        ),
        t3.commissionValue to getString(R.string.increment_range_3, t3.minApplicableAmount.format()),
    )
}

fun Context.getPifSaleCommissionsData(
    tariff: List<SaleTariff>
): List<Pair<Double, String>> {
    if (tariff.size != 3) return emptyList()

    val t1 = tariff[0]
    val t2 = tariff[1]
    val t3 = tariff[2]

    val resList = mutableListOf<Pair<Double, String>>()

    // A null maxApplicableDays reaches these labels as 0; with 7, the first row formats 7 through
    // the plural form of days.
    addData(resList, t1) { _, i -> getString(R.string.sale_range_1, getRuQuantityString(Plural.Days, i, i)) }
    addData(resList, t2) { t, i -> getString(R.string.sale_range_2, t.minApplicableDays, i) }
    addData(resList, t3) { t, _ -> getString(R.string.sale_range_3, t.minApplicableDays) }

    return resList
}

private fun addData(
    list: MutableList<Pair<Double, String>>,
    tariff: SaleTariff,
    desc: (item: SaleTariff, maxDays: Int) -> String
) {
    list.add(
        tariff.commissionValue to desc(
            tariff,
            tariff.maxApplicableDays ?: 0,
        )
    )
}

/**
 * Null amounts format as zero with no fraction digits.
 */
private fun Double?.format(): String =
    AlfaFormatter.moneyTricky(Money(orZero()), fractionCount = 0)
