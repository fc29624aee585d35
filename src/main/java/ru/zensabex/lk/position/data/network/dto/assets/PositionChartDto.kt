/*
 * Converts one serialized chart point into a ProductMoneyItem. Only the date and total are read
 * from the record.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import org.joda.time.LocalDateTime
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.getNotNull

@Serializable
class PositionChartDto(
    private val date: String? = null,
    private val total: IndicatorsDto? = null,
) : Dto<ProductMoneyItem> {
    override fun convert(): ProductMoneyItem {
        return ProductMoneyItem(
            date?.let { LocalDateTime.parse(it) }.getNotNull("PositionChartDto", "date").toLocalDate(),
            total?.convert().getNotNull("PositionChartDto", "total"),
            listOf(),
            Money(),
            Money(),
            Money(),
            null,
            null,
        )
    }
}
