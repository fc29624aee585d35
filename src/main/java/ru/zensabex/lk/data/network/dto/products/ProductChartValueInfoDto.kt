/*
 * Reads a chart point whose fields may each be absent and maps it to the domain chart value.
 * Missing fields stay null in the result, and the share value and date are converted only when
 * present.
 */
package ru.zensabex.lk.data.network.dto.products

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductChartValueInfo
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto

@Serializable
class ProductChartValueInfoDto : Dto<ProductChartValueInfo> {
    private val balance: Double? = null
    private val shareValue: MoneyDto? = null
    private val date: String? = null

    override fun convert() = ProductChartValueInfo(
        balance = balance,
        shareValue = shareValue?.convert(),
        date = date?.convertLocalDate()
    )
}
