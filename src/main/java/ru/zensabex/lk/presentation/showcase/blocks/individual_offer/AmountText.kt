/*
 * Formats a Money amount as text with no fractional digits, through AlfaFormatter.moneyTricky.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money

internal object AmountText : (Money) -> CharSequence {
    override fun invoke(amount: Money): CharSequence {
        return AlfaFormatter.moneyTricky(amount, fractionCount = 0)
    }
}
