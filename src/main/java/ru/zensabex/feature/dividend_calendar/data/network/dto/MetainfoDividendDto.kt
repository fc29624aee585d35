/*
 * Serializable response holding the available years and product filters for the dividend calendar.
 * convert checks each field with getNotNull and builds a DividendCalendarMetainfo.
 */
package ru.zensabex.feature.dividend_calendar.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMetainfo

@Serializable
class MetainfoDividendDto(
    private val availableYears: List<Int>? = null,
    private val products: List<FilterProductInfoDto>? = null
): Dto<DividendCalendarMetainfo> {

    /**
     * Products are mapped with safeConvertList before getNotNull, so an absent list is reported
     * under the name products.
     */
    override fun convert(): DividendCalendarMetainfo {
        return DividendCalendarMetainfo(
            availableYears = getNotNull(availableYears, "MetainfoDividendDto", ::availableYears.name),
            products = getNotNull(products?.safeConvertList(), "MetainfoDividendDto", ::products.name),
        )
    }
}
