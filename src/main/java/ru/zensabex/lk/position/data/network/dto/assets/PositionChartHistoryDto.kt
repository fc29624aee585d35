/*
 * Serializable chart-history response that converts its nullable list of PositionChartDto entries
 * into ProductMoneyItem values through safeConvertList.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class PositionChartHistoryDto : Dto<List<ProductMoneyItem>> {
    private var currency: String? = null
    /**
     * Defaults to null, so deserialization succeeds when the field is absent.
     */
    private var values: List<PositionChartDto>? = null

    override fun convert(): List<ProductMoneyItem> =
        values.safeConvertList()
}
