/*
 * Serializable lite client dashboard holding optional lists of fund and contract DTOs, converted
 * into a domain ClientDashboardLite.
 */
package ru.zensabex.lk.data.network.dto.portfolio_lite

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class ClientDashboardLiteDto(
    private var funds: List<PortfolioFundLiteDto>? = null,
    private var contracts: List<PortfolioContractLiteDto>? = null
) : Dto<ClientDashboardLite> {
    /**
     * Each possibly null list goes through safeConvertList separately.
     */
    override fun convert() =
        ClientDashboardLite(
            funds = funds.safeConvertList(),
            contracts = contracts.safeConvertList()
        )
}
