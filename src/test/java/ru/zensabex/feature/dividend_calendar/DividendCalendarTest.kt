package ru.zensabex.feature.dividend_calendar

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import ru.zensabex.core.Clock
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.dividend_calendar.data.network.DividendCalendarApi
import ru.zensabex.feature.dividend_calendar.data.network.repository.DividendCalendarRepositoryImpl
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarProductInfo
import ru.zensabex.feature.dividend_calendar.domain.model.numberOfSelectedItems
import ru.zensabex.feature.dividend_calendar.domain.model.resetFilter
import ru.zensabex.feature.dividend_calendar.domain.model.toggleList
import ru.zensabex.feature.dividend_calendar.domain.model.toggleProduct
import ru.zensabex.feature.dividend_calendar.presentation.main.CalendarViewState
import ru.zensabex.feature.dividend_calendar.presentation.main.DividendCalendarViewModel
import ru.zensabex.lk.navigation.args.DividendCalendarArgs
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.StubServer
import stubs.server.calendar.CalendarPart

/** Job 76: the dividend and coupon calendar, built by the stand-in server from the client's positions, and its filter. */
@RunWith(RobolectricTestRunner::class)
class DividendCalendarTest {

    private val server = StubServer(listOf(CalendarPart()), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val clock = object : Clock {
        override fun nowDateTime(): DateTime = DateTime(2026, 5, 10, 12, 0)
        override fun nowSeconds(): Long = nowDateTime().millis / 1000
        override fun nowLocalDate(): LocalDate = nowDateTime().toLocalDate()
        override fun nowLocalDateTime(): LocalDateTime = nowDateTime().toLocalDateTime()
    }
    private val errors = mutableListOf<Throwable>()
    private val loggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) {
                errors += error
            }
        }
    }
    private val repository = DividendCalendarRepositoryImpl(
        ResponseConverter(ErrorConverter(json), object : Logger {
            override fun d(tag: String, message: String) = Unit
        }),
        Retrofit.Builder().baseUrl(server.url)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build().create(DividendCalendarApi::class.java),
        SimpleStoreImpl(clock),
    )

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun DividendCalendarViewModel.awaitData(check: (CalendarViewState.Data) -> Boolean = { true }): CalendarViewState.Data {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            (viewState.value as? CalendarViewState.Data)?.takeIf(check)?.let { return it }
            assertTrue("errors: $errors", errors.isEmpty())
            Thread.sleep(20)
        }
        throw AssertionError("no calendar shown: ${viewState.value}")
    }

    private fun rub(amount: Double) = listOf(Money(amount, Currency("RUB")))

    @Test
    fun calendarShowsTheMonthsOfAllPositionsThenOnlyTheFilteredOne() {
        val viewModel = DividendCalendarViewModel(DividendCalendarArgs(), loggerBuilder, repository, clock)

        val all = viewModel.awaitData()
        assertEquals(2026, all.selectedYear)
        assertEquals(listOf(2025, 2026), all.availableYears)
        assertEquals(12, all.dividendCalendarYear.months.size)
        val march = all.dividendCalendarYear.months[2]
        assertEquals(rub(1250.0), march.paid)
        assertEquals(rub(5100.0), march.accrue)
        assertEquals(2, march.count)
        assertEquals(rub(7800.0), all.dividendCalendarYear.months[6].planned)
        assertEquals(rub(15400.0), all.dividendCalendarYear.totals.total)

        val fund = SpecProductId.fund(FundId(11))
        viewModel.onFilterUpdate(all.filter.toggleProduct(fund))

        val fundOnly = viewModel.awaitData { it.filter.isSelected(fund) }
        assertEquals(1, fundOnly.filterCounter)
        val marchOfFund = fundOnly.dividendCalendarYear.months[2]
        assertEquals(rub(1250.0), marchOfFund.paid)
        assertEquals(emptyList<Money>(), marchOfFund.accrue)
        assertEquals(0, fundOnly.dividendCalendarYear.months[6].count)
        assertEquals(rub(2500.0), fundOnly.dividendCalendarYear.totals.total)
    }

    @Test
    fun filterTogglesProductsAndWholeGroups() {
        val fund = SpecProductId.fund(FundId(11))
        val contractA = SpecProductId.contract(ContractId(21))
        val contractB = SpecProductId.contract(ContractId(22))
        val filter = DividendCalendarFilter(
            products = listOf(fund, contractA, contractB).map {
                DividendCalendarProductInfo(it, it.toString(), null, true, null)
            }
        )
        assertEquals(listOf(fund), filter.funds.map { it.specProductId })
        assertEquals(listOf(contractA, contractB), filter.contracts.map { it.specProductId })

        val one = filter.toggleProduct(contractA)
        assertEquals(1, one.numberOfSelectedItems)
        assertEquals(0, one.toggleProduct(contractA).numberOfSelectedItems)

        // a group with some ids unselected is selected whole; a fully selected group is cleared
        val group = one.toggleList(listOf(contractA, contractB))
        assertEquals(setOf(contractA, contractB), group.selectedIds)
        assertEquals(emptySet<SpecProductId>(), group.toggleList(listOf(contractA, contractB)).selectedIds)
        assertEquals(emptySet<SpecProductId>(), group.toggleProduct(fund).resetFilter().selectedIds)
    }
}
