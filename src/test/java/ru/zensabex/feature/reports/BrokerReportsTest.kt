package ru.zensabex.feature.reports

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.feature.reports.di.koinReportsProfileModule
import ru.zensabex.feature.reports.domain.model.ReportId
import ru.zensabex.feature.reports.domain.model.ReportStatus
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.feature.reports.presentation.create_report.CreateReportArgs
import ru.zensabex.feature.reports.presentation.create_report.CreateReportState
import ru.zensabex.feature.reports.presentation.create_report.CreateReportViewEvent
import ru.zensabex.feature.reports.presentation.create_report.CreateReportViewModel
import ru.zensabex.feature.reports.presentation.ndfl_report.NdflReportViewEvent
import ru.zensabex.feature.reports.presentation.ndfl_report.NdflReportViewModel
import ru.zensabex.iad.domain.AddressAutocomplete
import stubs.server.StubServerKoin
import stubs.server.answering
import stubs.server.reports.ReportsPart

/** Job 75: a broker report is ordered for a checked period and shows in the list; a 2-NDFL is found by year and its original ordered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrokerReportsTest {
    private val part = ReportsPart()
    private val env = StubServerKoin(listOf(part))
    private val broker = ReportTypeCode("broker")

    @Before
    fun koin() {
        env.start(koinReportsProfileModule, module {
            single<FileStorage>(KoinKeys.REPORTS_FILE_STORAGE) {
                DownloadsFileStorage(RuntimeEnvironment.getApplication(), "reports", 3, env.clock)
            }
            single<SpecialConfigRepository> {
                answering("getUserPeriod" to { UserPeriod(LocalDate(2023, 3, 1), LocalDate(2026, 12, 15), false) })
            }
            single<DashboardRepository> { answering("getClientDashboardLite" to { ClientDashboardLite(emptyList(), emptyList()) }) }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        env.server.shutdown()
    }

    @Test
    fun reportIsOrderedOnlyForAValidPeriodAndThenListed() {
        val vm = CreateReportViewModel(CreateReportArgs(broker))
        val events = mutableListOf<CreateReportViewEvent>()
        vm.viewEvents.observeForever { events += it }
        val notices = mutableListOf<Any>()
        vm.notificationLiveData.observeForever { notices += it }
        env.awaitUntil { vm.viewState.value is CreateReportState.Shown }
        fun shown() = vm.viewState.value as CreateReportState.Shown
        assertEquals(listOf("deals"), shown().selectedReportBlocks.map { it.sysName })

        // A period ending before it starts is refused without a word; one under four days is refused with a message.
        vm.onInputPeriod(DatePeriod(LocalDate(2026, 6, 30), LocalDate(2026, 6, 1)))
        assertNull(shown().selectedPeriod)
        assertFalse(shown().isCreateButtonAvailable())
        assertTrue(notices.isEmpty())
        vm.onInputPeriod(DatePeriod(LocalDate(2026, 6, 1), LocalDate(2026, 6, 2)))
        env.awaitUntil { notices.size == 1 }
        assertNull(shown().selectedPeriod)

        vm.onInputPeriod(DatePeriod(LocalDate(2026, 1, 1), LocalDate(2026, 6, 30)))
        vm.processCurrencyPicked(Currency("USD"))
        vm.onReportBlockToggle(shown().reportBlocks!!.reportBlocks.single { it.sysName == "taxes" })
        assertTrue(shown().isCreateButtonAvailable())
        vm.onGenerateReport()
        env.awaitUntil { events.any { it is CreateReportViewEvent.ReportRequested } }
        assertTrue((events.last() as CreateReportViewEvent.ReportRequested).isSuccess)

        val ordered = runBlocking { org.koin.java.KoinJavaComponent.get<ReportsRepository>(ReportsRepository::class.java).getReportsBy(broker) }
            .single { it.currency == Currency("USD") }
        assertEquals(LocalDate(2026, 1, 1), ordered.from)
        assertEquals(LocalDate(2026, 6, 30), ordered.to)
        assertEquals(ReportStatus.PROCESSING, ordered.status)
        assertEquals(listOf("summary", "deals", "taxes"), ordered.reportBlocks.map { it.sysName })
    }

    @Test
    fun ndflIsFoundByYearAndItsOriginalNeedsAnAddress() {
        val vm = NdflReportViewModel()
        val events = mutableListOf<NdflReportViewEvent>()
        vm.viewEvents.observeForever { events += it }
        env.awaitUntil { vm.viewState.value != null }
        assertEquals(listOf(2025, 2024, 2023), vm.viewState.value!!.yearsList)

        vm.onFilterItemClick(2024)
        env.awaitUntil { vm.viewState.value!!.currentReportId == ReportId(7024) }
        vm.onFilterItemClick(2023)
        env.awaitUntil { vm.viewState.value!!.currentReportId == null && env.errors.isNotEmpty() }

        vm.onFilterItemClick(2024)
        vm.onSuggestSelected(AddressAutocomplete("г Москва, ул Тверская, д 1", "125009", "Россия", "", "", "", "", "", "", ""))
        vm.onOrderClick()
        env.awaitUntil { events.any { it is NdflReportViewEvent.ShowSuccess } }
        assertEquals(listOf(2024 to "г Москва, ул Тверская, д 1"), part.ndflOrders)
    }
}
