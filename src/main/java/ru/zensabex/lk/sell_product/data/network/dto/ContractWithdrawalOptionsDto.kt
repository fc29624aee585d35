/*
 * Turns a serialized contract id and its list of withdrawal options into the domain
 * ContractSaleOptions, passing both required fields through getNotNull, then picking the partial
 * and full options out of the converted list.
 */
package ru.zensabex.lk.sell_product.data.network.dto

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.sell_product.domain.model.ContractSaleOptions
import kotlinx.serialization.Serializable

@Serializable
class ContractWithdrawalOptionsDto(
    private val contractId: Long? = null,
    private val options: List<ContractWithdrawalOptionDto>? = null
) : Dto<ContractSaleOptions> {
    override fun convert(): ContractSaleOptions {
        return getNotNull(
            contractId,
            "ContractWithdrawalOptionsDto",
            "contractId"
        ).let { id ->
            val optionList = getNotNull(
                options?.safeConvertList(),
                "ContractWithdrawalOptionsDto/options"
            )

            // find returns the first matching option, so either slot is null when no option of
            // that type is present.
            ContractSaleOptions(
                contractId = ContractId(id),
                partOption = optionList.find { it.isPartType },
                fullOption = optionList.find { it.isAllType },
            )
        }
    }
}
