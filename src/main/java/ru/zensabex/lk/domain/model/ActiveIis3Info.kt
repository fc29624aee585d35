/*
 * Serializable summary of IIS contracts with two availability flags. The derived ids are computed
 * once, when the object is built.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.StrategyId

data class ActiveIis3Info(
    val iisPurchaseAvailable: Boolean,
    val showOtherIis: Boolean,
    val contracts: List<ActiveIis3DetailInfo>
) : Serializable {

    /**
     * Null when no contract has type OLD. Only the first OLD contract counts.
     */
    val getOldIisId: ContractId? = contracts.firstOrNull { it.type == IisType.OLD }?.contractId
    val newIisIds: List<StrategyId> = contracts.filter { it.type == IisType.NEW }.map { it.strategyId }
}
