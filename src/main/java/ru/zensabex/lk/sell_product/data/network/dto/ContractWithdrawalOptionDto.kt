/*
 * Maps one serialized withdrawal option to a ContractOption: the type string goes through
 * WithdrawalType.of, the state becomes an allowed flag and description, and the ruble limit is
 * picked from the amounts list.
 */
package ru.zensabex.lk.sell_product.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.sell_product.domain.model.ContractOption

@Serializable
class ContractWithdrawalOptionDto : Dto<ContractOption> {
    var type: String? = null
        private set
    var state: ContractWithdrawalStateDto? = null
        private set
    var maxAmounts: List<MoneyDto>? = null
        private set

    override fun convert(): ContractOption {
        return ContractOption(
            type = WithdrawalType.of(type),
            isAllowed = state?.code == "ALLOWED",
            stateDescription = state?.description.orEmpty(),
            maxAmount = maxAmounts.safeConvertList().firstOrNull { it.currency.isRub },
        )
    }
}
