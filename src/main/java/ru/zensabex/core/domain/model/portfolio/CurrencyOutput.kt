/*
 * Pairs a currency with a flag for whether output is available for it.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

data class CurrencyOutput(
    val currency: Currency,
    val availableForOutput: Boolean,
) : Serializable
