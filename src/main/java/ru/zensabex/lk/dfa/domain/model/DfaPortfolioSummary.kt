/*
 * Holds a portfolio's net asset value as Money and a Long quantity.
 */
package ru.zensabex.lk.dfa.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class DfaPortfolioSummary(val netAssetValue: Money, val quantity: Long) : Serializable
