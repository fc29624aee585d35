/*
 * Serializable single yield point whose convert builds a SimplePoint, parsing the text date and
 * requiring both fields through getNotNull.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.SimplePoint
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
internal class PositionChartYtmDto : Dto<SimplePoint> {
    /**
     * Kept as raw text and parsed to a date only inside convert.
     */
    private var date: String? = null
    private var value: Double? = null

    override fun convert() = SimplePoint(
        date = date?.convertLocalDate().getNotNull("PositionChartYtmDto", "date"),
        value = value.getNotNull("PositionChartYtmDto", "value"),
    )
}
