/*
 * Maps one serialized fund management record into the domain ProductManagement through convert,
 * handing each required field, with the DTO and field names, to getNotNull.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductManagement
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
class FundManagementDto : Dto<ProductManagement> {
    /**
     * Every field defaults to null, so a key missing from the payload still deserializes and is
     * left for convert to check.
     */
    private var changeDate: String? = null
    private var currentAmount: Double? = null
    private var issuerName: String? = null
    private var difference: Double? = null
    private var assetClassName: String? = null
    private var issuerImageUrl: String? = null

    /**
     * changeDate is parsed only when present; assetClassName and issuerImageUrl skip getNotNull,
     * so they can stay null.
     */
    override fun convert() =
        ProductManagement(
            changeDate = changeDate?.convertLocalDate().getNotNull("FundManagementDto", "changeDate"),
            currentAmount = currentAmount.getNotNull("FundManagementDto", "currentAmount"),
            difference = difference.getNotNull("FundManagementDto", "difference"),
            issuerName = issuerName.getNotNull("FundManagementDto", "issuerName"),
            assetClassName = assetClassName,
            issuerImageUrl = issuerImageUrl
        )
}
