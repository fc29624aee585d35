/*
 * Quick-fill option offering a share count with its money value.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import ru.zensabex.core.domain.payment.Money

data class KeyboardSuggestion(val count: Double, val price: Money, val showAllText: Boolean)
