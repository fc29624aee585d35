/*
 * Serializable record of one dated part of a fund position, holding purchase and current Money, a
 * count, gain and yield.
 */
package ru.zensabex.lk.position.domain.model.fund_positions

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class FundPositionsPositionPart(
    val date: LocalDate,
    val purchaseAmount: Money,
    val count: Double,
    val currentAmount: Money,
    val gain: Money,
    val yieldValue: Double,
) : Serializable
