/*
 * Builds the PortfolioFunds domain model from the funds payload in the same way: the from and to
 * strings become a DatePeriod, and the totals and funds are converted, with each value checked by
 * getNotNull under the "PortfolioFundsDto" label.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.PortfolioFunds
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class PortfolioFundsDto : Dto<PortfolioFunds> {
    private var from: String? = null
    private var to: String? = null
    /**
     * funds holds PortfolioInvestorFundDto items, which safeConvertList turns into the funds list
     * of the result.
     */
    private var funds: List<PortfolioInvestorFundDto>? = null
    private var totals: TotalsDto? = null

    override fun convert(): PortfolioFunds {
        val period = DatePeriod(
            from = getNotNull(from?.convertLocalDate(), "PortfolioFundsDto", "from"),
            to = getNotNull(to?.convertLocalDate(), "PortfolioFundsDto", "to")
        )

        return PortfolioFunds(
            totals = getNotNull(totals?.convert(), "PortfolioFundsDto", "totals"),
            funds = getNotNull(funds?.safeConvertList(), "PortfolioFundsDto", "funds"),
            period = period
        )
    }
}
