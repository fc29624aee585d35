/*
 * Holds a fund purchase request as read from the network and maps it to the domain PurchaseRequest
 * through convert.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
class FundPurchaseDto(
    val requestId: Long? = null,
    val requestNumber: String? = null,
    val requestDate: String? = null,
    val fundId: Long? = null
) : Dto<PurchaseRequest> {
    /**
     * Each required field goes through getNotNull with the class and field name as labels. The
     * request id is tagged with ProductType.Fund, so the identifier carries its product type, and
     * the date string is parsed by convertLocalDate.
     */
    override fun convert() = PurchaseRequest(
        id = RequestIdentifier(requestId.getNotNull("FundPurchaseDto", "requestId").toLong(), ProductType.Fund),
        number = requestNumber.getNotNull("FundPurchaseDto", "requestNumber"),
        date = requestDate.getNotNull("FundPurchaseDto", "requestDate").convertLocalDate(),
    )
}
