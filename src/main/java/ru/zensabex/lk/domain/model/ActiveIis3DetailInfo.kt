/*
 * Serializable record linking one contract id and strategy id to its IisType, as listed in
 * ActiveIis3Info.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.StrategyId

data class ActiveIis3DetailInfo(
    val contractId: ContractId,
    val strategyId: StrategyId,
    val type: IisType
) : Serializable
