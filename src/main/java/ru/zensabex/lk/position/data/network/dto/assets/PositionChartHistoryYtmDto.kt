/*
 * Serializable yield-history response whose convert maps its nullable list of PositionChartYtmDto
 * entries to SimplePoint values through safeConvertList.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.SimplePoint
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class PositionChartHistoryYtmDto : Dto<List<SimplePoint>> {
    /**
     * Defaults to null, so a response without this field still deserializes.
     */
    private var values: List<PositionChartYtmDto>? = null

    override fun convert(): List<SimplePoint> =
        values.safeConvertList()
}
