/*
 * Turns a payload holding a fund id or a contract id into a SpecProductId.
 */
package ru.zensabex.iad_requisites.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.Dto

@Serializable
class ProductsIdDto(
    private val fundId: Long? = null,
    private val contractId: Long? = null,
) : Dto<SpecProductId> {

    override fun convert(): SpecProductId {
        // The fund id is checked first, so fundId 5 with contractId 7 yields fund 5. If both are
        // null, a ConvertDtoException is thrown.
        return when {
            fundId != null -> SpecProductId.fund(FundId(fundId))
            contractId != null -> SpecProductId.contract(ContractId(contractId))
            else -> throw ConvertDtoException("'ProductsIdDto/id' must not be null")
        }
    }
}
