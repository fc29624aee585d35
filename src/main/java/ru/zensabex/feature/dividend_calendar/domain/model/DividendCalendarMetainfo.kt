package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

/**
 * Serializable, so product info objects held here must serialize too.
 */
data class DividendCalendarMetainfo(
    val availableYears: List<Int>,
    val products: List<DividendCalendarProductInfo>
) : Serializable
