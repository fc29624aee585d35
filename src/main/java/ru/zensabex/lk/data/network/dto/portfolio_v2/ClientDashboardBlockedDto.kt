/*
 * Maps a serialized blocked-dashboard payload to the domain BlockedDashboard, unwrapping the
 * nested funds and contracts DTOs and converting the indicator and IIS lists.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio_v2.BlockedDashboard
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.safeConvertList

@Serializable
class ClientDashboardBlockedDto : Dto<BlockedDashboard> {
    private var funds: PortfolioFundsV2Dto? = null
    private var contracts: PortfolioContractsV2Dto? = null
    private var iis: List<PortfolioIisDto>? = null
    private var indicators: List<IndicatorsDto>? = null

    override fun convert(): BlockedDashboard {
        // A missing funds block, or a converted one with null funds, falls back to empty through
        // orEmpty instead of null.
        val funds = funds?.convert()?.funds.orEmpty()
        // Contracts use the same empty fallback.
        val contracts = contracts?.convert()?.contracts.orEmpty()
        return BlockedDashboard(
            funds = funds,
            contracts = contracts,
            indicators = indicators.safeConvertList(),
            iis = iis.safeConvertList(),
        )
    }
}
