/*
 * Turns a serialized product purchase response into a product id paired with a purchase request.
 * The conversion resolves the id from fundId or strategyId, raises any error the server reported,
 * and only then builds the request from either the request fields or the contract fields.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertId
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.network.ApiError

@Serializable
class ProductPurchaseDto : Dto<Pair<ProductId, PurchaseRequest>> {
    private var fundId: Long? = null
    private var requestId: Long? = null
    private var requestNumber: String? = null
    private var requestDate: String? = null
    private var strategyId: Long? = null
    private var contractId: Long? = null
    private var contractNumber: String? = null
    private var contractDate: String? = null
    @SerialName("error")
    private var errorText: String? = null
    private var errorDescription: String? = null

    override fun convert(): Pair<ProductId, PurchaseRequest> {
        // If no id can be derived, the server's error text is thrown in preference to the generic
        // missing-id error.
        val id: ProductId = convertId(fundId, strategyId)
            ?: errorText?.let { throw ConvertDtoException(it) }
            ?: convertError("id must not be null")
        val request: PurchaseRequest

        // The error description takes priority over the plain error text and names the id field,
        // e.g. a fund with id 42 and description "limit" gives "fundId(42): limit".
        if(!errorDescription.isNullOrBlank()) {
            val param = if (id.isFund) "fundId" else "strategyId"
            throw ApiError.PurchaseError("$param(${id.id}): $errorDescription")
        }

        // Reached only without a description, so a non-null errorText aborts conversion even when
        // an id was found.
        errorText?.let {
            throw ConvertDtoException(it)
        }
        // This type tags the RequestIdentifier: Fund whenever fundId is present, Du otherwise.
        val type = if (fundId != null) ProductType.Fund else ProductType.Du
        // Funds are identified by the purchase request, other products by the contract
        if (id.isFund) {
            request = PurchaseRequest(
                RequestIdentifier(getNotNull(requestId, "ProductPurchaseDto", "requestId").toLong(), type),
                getNotNull(requestNumber, "ProductPurchaseDto", "requestNumber"),
                getNotNull(requestDate, "ProductPurchaseDto", "requestDate").convertLocalDate()
            )
        } else {
            request = PurchaseRequest(
                RequestIdentifier(getNotNull(contractId, "ProductPurchaseDto", "contractId").toLong(), type),
                getNotNull(contractNumber, "ProductPurchaseDto", "contractNumber"),
                getNotNull(contractDate, "ProductPurchaseDto", "contractDate").convertLocalDate()
            )
        }

        return id to request
    }
}
