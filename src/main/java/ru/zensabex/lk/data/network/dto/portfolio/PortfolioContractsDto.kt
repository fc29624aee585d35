/*
 * Turns a deserialized portfolio-contracts payload into the PortfolioContracts domain model.
 * kotlinx.serialization fills the nullable private fields, then convert() parses the two date
 * strings into a DatePeriod and converts the totals and each contract DTO, passing every value
 * through getNotNull together with the class and field name.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.PortfolioContracts
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class PortfolioContractsDto : Dto<PortfolioContracts> {
    /**
     * from and to are date strings parsed with convertLocalDate, and together they bound the
     * period of the result.
     */
    private var from: String? = null
    private var to: String? = null
    private var contracts: List<PortfolioContractDto>? = null
    private var totals: TotalsDto? = null

    override fun convert(): PortfolioContracts {
        val period = DatePeriod(
            from = getNotNull(from?.convertLocalDate(), "PortfolioContractsDto", "from"),
            to = getNotNull(to?.convertLocalDate(), "PortfolioContractsDto", "to")
        )

        return PortfolioContracts(
            totals = getNotNull(totals?.convert(), "PortfolioContractsDto", "totals"),
            contracts = getNotNull(contracts?.safeConvertList(), "PortfolioContractsDto", "contracts"),
            period = period
        )
    }
}
