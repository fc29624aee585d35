/*
 * Supplies a shared TextReplacer formatter that renders dates and money through AlfaFormatter,
 * with money requested at zero fraction digits.
 */
package ru.zensabex.lk.presentation.purchase

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.common.bottom_sheet.TextReplacer

val formatter: TextReplacer.Formatter = object : TextReplacer.Formatter {
    override fun date(date: LocalDate): String {
        return AlfaFormatter.formatDate(date)
    }

    override fun money(money: Money): String {
        return AlfaFormatter.moneyTricky(money, fractionCount = 0)
    }
}
