/*
 * Pairs an exchange fund with its optional indicators and the fund accounts listed for it.
 */
package ru.zensabex.lk.exchange.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.portfolio.Indicators

data class FundExchangeOption(
    val fund: FundExchangeFund,
    val indicators: Indicators?,
    val accounts: List<FundAccount>,
) : Serializable
