/*
 * Serializable holdings of one fund account, with indicators and position parts in separate maps
 * that are both keyed by currency.
 */
package ru.zensabex.lk.position.domain.model.fund_positions

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

/**
 * Only accountNumber, balance, inputMoney and the maps are non-null; ids, startDate and
 * outputMoney may be absent.
 */
data class FundPositionsAccount(
    val accountId: String?,
    val investorId: String?,
    val fundId: FundId?,
    val accountNumber: String,
    val startDate: LocalDate?,
    val balance: Double,
    val indicators: Map<Currency, PositionsIndicators>,
    val positionByCurrency: Map<Currency, List<FundPositionsPositionPart>>,
    val inputMoney: Money,
    val outputMoney: Money?
) : Serializable
