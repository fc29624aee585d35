/*
 * Builds product description text for display. A field chosen by the caller has each known
 * placeholder token replaced with a list of the product's amounts. The list is sorted by currency
 * weight, highest first, and joined with " / ".
 */
package ru.zensabex.lk.presentation.utils

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.payment.Money

private val placeholders: Map<String, (FullAdsProduct) -> String> = mapOf(
    "&minSum&" to { fullProduct -> fullProduct.minAmounts.join() },
    "&replenishMinSum&" to { fullProduct -> fullProduct.replenishMinAmounts.join() }
)

fun FullAdsProduct.getDescriptionText(func: (FullAdsProduct.Description) -> String?): String? {
    // A null field returns null before any substitution.
    var initial = func(description) ?: return null
    placeholders.forEach { (key, value) ->
        if (initial.contains(key)) {
            // Every occurrence of the token is replaced, and text with no tokens comes back
            // unchanged.
            initial = initial.replace(key, value.invoke(this))
        }
    }
    return initial
}

fun List<Money>.join(): String {
    // The sort is stable, so amounts with equal weight keep their list order.
    return sortedByDescending {
        it.currency.weight
    }.joinToString(" / ") { money ->
        AlfaFormatter.moneyTricky(money, fractionCount = 0)
    }
}
