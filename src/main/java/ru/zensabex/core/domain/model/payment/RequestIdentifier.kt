/*
 * Pairs a request id with its product type and exposes that id as a fund request id when the type
 * is Fund, or as a ContractId otherwise. For example, id 5 of type Fund gives fundRequestId 5 and
 * contractId null.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductType

data class RequestIdentifier(
    val id: Long,
    val type: ProductType,
) : Serializable {

    val isFund = type == ProductType.Fund

    val isContract = !isFund

    val fundRequestId = id.takeIf { isFund }

    val contractId = ContractId(id).takeIf { isContract }

    /**
     * Throws IllegalArgumentException for fund identifiers, so use contractId where null is
     * acceptable.
     */
    val requireContractId: ContractId get() {
        require(isContract)

        return ContractId(id)
    }
}
