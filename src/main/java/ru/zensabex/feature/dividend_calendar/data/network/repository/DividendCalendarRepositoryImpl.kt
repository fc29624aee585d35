/*
 * Fetches dividend calendar data for a year, or for one month, for a set of products, and converts
 * API responses into domain models. The year and month lookups build a string key from their
 * arguments and return any matching value already held in the shared store. On a miss, the request
 * goes through a separate call cache for each kind, keyed the same way, and the result is written
 * back to the store. Metainfo is fetched and converted on every call, with no caching.
 */
package ru.zensabex.feature.dividend_calendar.data.network.repository

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.feature.dividend_calendar.data.network.DividendCalendarApi
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMetainfo
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonthDetailInfo
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarYear
import ru.zensabex.feature.dividend_calendar.domain.repository.DividendCalendarRepository

internal class DividendCalendarRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: DividendCalendarApi,
    private val store: SimpleStore,
) : DividendCalendarRepository {

    private val yearDetailCallCache: SuspendCallCache<DividendCalendarYear> =
        SuspendInMemoryCallCache()
    private val monthDetailCallCache: SuspendCallCache<DividendCalendarMonthDetailInfo> =
        SuspendInMemoryCallCache()

    override suspend fun getYearDividend(
        year: Int,
        products: Set<SpecProductId>
    ): DividendCalendarYear {
        // The key joins each product's string form with underscores, so its value depends on the
        // set's iteration order; for example, year 2024 with an empty set gives
        // "dividend_year_2024_".
        val key = "dividend_year_${year}_${products.joinToString("_")}"

        (store.get(key = key) as? DividendCalendarYear)
            ?.let { return it }

        val response = yearDetailCallCache.joinPreviousOrRun(key) {
            // Products without a contract id are dropped here, and those without a fund id on the
            // next line, so one product can land in either list, both or neither.
            val contractIds = products.mapNotNull { it.safeContractId?.value }
            val fundIds = products.mapNotNull { it.safeFundId?.value }
            converter.convert(api.getYearDividend(year, contractIds, fundIds))
        }
        store.set(key = key, value = response)

        return response
    }

    override suspend fun getMetainfo(): DividendCalendarMetainfo {
        val response = api.getMetainfo()
        return converter.convert(response)
    }

    override suspend fun getMonthDividend(
        year: Int,
        month: Int,
        products: Set<SpecProductId>
    ): DividendCalendarMonthDetailInfo {
        val key = "dividend_month_${year}_${month}_${products.joinToString("_")}"

        (store.get(key = key) as? DividendCalendarMonthDetailInfo)?.let { return it }

        val response = monthDetailCallCache.joinPreviousOrRun(key) {
            // The month is zero-based; a value outside 0..11 yields an empty name, which is still
            // sent to the API.
            val monthName = getMonthName(month)
            val contractIds = products.mapNotNull { it.safeContractId?.value }
            val fundIds = products.mapNotNull { it.safeFundId?.value }
            converter.convert(api.getMonthDividend(year, monthName, contractIds, fundIds))
        }
        store.set(key = key, value = response)

        return response
    }

    // month is zero-based
    private fun getMonthName(month: Int): String {
        // For example, month 4 maps to "MAY" and month 12 falls through to the empty string.
        val monthNameOrdinal = when (month) {
            0 -> "JANUARY"
            1 -> "FEBRUARY"
            2 -> "MARCH"
            3 -> "APRIL"
            4 -> "MAY"
            5 -> "JUNE"
            6 -> "JULY"
            7 -> "AUGUST"
            8 -> "SEPTEMBER"
            9 -> "OCTOBER"
            10 -> "NOVEMBER"
            11 -> "DECEMBER"
            else -> ""
        }
        return monthNameOrdinal
    }


}
