/*
 * Maps one contract entry into ActiveIis3DetailInfo. Both numeric ids are required through
 * getNotNull and then wrapped in ContractId and StrategyId. The type string becomes an IisType
 * through a private extension.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.ActiveIis3DetailInfo
import ru.zensabex.lk.domain.model.IisType

@Serializable
class ActiveIis3InfoDto : Dto<ActiveIis3DetailInfo> {

    private var contractId: Long? = null
    private var strategyId: Long? = null
    private var type: String? = null

    override fun convert(): ActiveIis3DetailInfo {
        return ActiveIis3DetailInfo(
            contractId = contractId.getNotNull("ActiveIis3InfoDto", "contractId").let(::ContractId),
            strategyId = strategyId.getNotNull("ActiveIis3InfoDto", "strategyId").let(::StrategyId),
            type = this.type.parsesType()
        )
    }

    /**
     * Only the exact lowercase "new" yields NEW. Null, "NEW" or any other string falls back to
     * OLD, so an unknown value never fails.
     */
    private fun String?.parsesType() = if (this == "new") {
        IisType.NEW
    } else {
        IisType.OLD
    }
}
