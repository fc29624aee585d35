/*
 * Declares the suspending data source behind the dividend calendar. It offers one call for
 * calendar metadata and two calls that return dividends for a whole year or for one month of a
 * year, each limited to the given set of product ids.
 */
package ru.zensabex.feature.dividend_calendar.domain.repository

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMetainfo
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonthDetailInfo
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarYear

interface DividendCalendarRepository {

    suspend fun getMetainfo(): DividendCalendarMetainfo

    suspend fun getYearDividend(
        year: Int,
        products: Set<SpecProductId>,
    ): DividendCalendarYear

    suspend fun getMonthDividend(
        year: Int,
        month: Int,
        products: Set<SpecProductId>,
    ): DividendCalendarMonthDetailInfo
}
