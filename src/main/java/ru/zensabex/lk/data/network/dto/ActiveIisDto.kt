/*
 * Holds nullable contract and strategy ids read from the network and converts them into a typed
 * domain id pair.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.Dto

@Serializable
class ActiveIisDto(
    private var contractId: Long? = null,
    private var strategyId: Long? = null
) : Dto<Pair<ContractId, StrategyId>?> {

    /**
     * The result is null unless both ids are set, so contractId 5 with no strategyId gives null.
     */
    override fun convert() = contractId?.let { contractIdOrNull ->
        strategyId?.let { strategyIdOrNull ->
            Pair(ContractId(contractIdOrNull), StrategyId(strategyIdOrNull))
        }
    }
}
