/*
 * Turns a quotation point into the domain quotation. A missing date becomes an empty string before
 * date-time parsing. A missing value or operation sum falls back to zero through orZero.
 */
package ru.zensabex.lk.data.network.dto.products

import java.util.Locale
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductValueQuotation
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.core.utils.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.OperationsDto

@Serializable
class ProductValueQuotationDto : Dto<ProductValueQuotation> {
    private val date: String? = null
    private val value: Double? = null
    private val unit: String? = null
    private val operations: OperationsDto? = null

    /**
     * If operations is null, both sums become zero and the operation list comes from
     * safeConvertList called on null.
     */
    override fun convert() = ProductValueQuotation(
        dateTime = date.orEmpty().convertLocalDateTime(),
        value = value.orZero(),
        isPercent = isPercent(),
        inputSum = operations?.inputSum?.convert().orZero(),
        outputSum = operations?.outputSum?.convert().orZero(),
        operations = operations?.operation.safeConvertList()
    )

    /**
     * Matching uses Locale.ROOT and ignores case, so "PERCENT" also counts; a null unit gives
     * false.
     */
    private fun isPercent(): Boolean {
        return unit?.lowercase(Locale.ROOT) == "percent"
    }
}
