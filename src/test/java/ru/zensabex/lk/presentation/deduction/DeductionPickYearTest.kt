package ru.zensabex.lk.presentation.deduction

import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.ContractApi
import ru.zensabex.lk.data.repository.ClientContractsRepositoryImpl
import ru.zensabex.lk.data.repository.IisDocumentsRepositoryImpl
import ru.zensabex.lk.data.store.DeductionStoreImpl
import stubs.server.deduction.DeductionPart

/** Job 45: the IIS tax deduction offers the past years not yet claimed, each only in the way it can be claimed. */
@RunWith(RobolectricTestRunner::class)
class DeductionPickYearTest {
    private val env = BuyTestEnv(listOf(DeductionPart()))
    private val contracts = ClientContractsRepositoryImpl(env.converter, env.api(Api::class.java), InMemoryCallCacheStorage,
        BuyTestEnv.MemoryStore(), env.api(ContractApi::class.java), DeductionStoreImpl())
    private val analytics = IisDocumentsAnalyticsFlow(object : AnalyticsTransport {
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) = Unit
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    })

    private val documents = IisDocumentsRepositoryImpl(env.converter, env.api(Api::class.java), BuyTestEnv.MemoryStore(),
        DownloadsFileStorage(RuntimeEnvironment.getApplication(), "documents", 30, SettingsTestKit.clock))

    private fun viewModel(oneClick: Boolean) = DeductionPickYearViewModel(
        DeductionPickYearArgs(oneClick, productName = "ИИС Консервативный"), contracts,
        documents, analytics,
    )

    @After
    fun tearDown() = env.close()

    @Test
    fun eachFlowOffersOnlyItsYearsAndOneClickGoesOnToRequisites() {
        val documents = viewModel(oneClick = false)
        BuyTestEnv.awaitMain { documents.viewState.value?.deduction != null }
        // 2023 is claimed already, 2026 is not over
        assertEquals(listOf(2024), documents.viewState.value!!.deduction!!.deductionYears.map { it.year })

        val oneClick = viewModel(oneClick = true)
        val events = mutableListOf<DeductionPickYearViewEvent>()
        oneClick.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { oneClick.viewState.value?.deduction != null }
        val deduction = oneClick.viewState.value!!.deduction!!
        assertEquals(listOf(2024, 2025), deduction.deductionYears.map { it.year })
        // 13% of the year's top-ups, up to 400 000; this year 280 000 can still be topped up
        assertEquals(listOf(52000.0, 19500.0), deduction.deductionYears.map { it.deductionAmount.amount })
        assertEquals(280000.0, deduction.valueToMax.amount, 0.001)

        oneClick.onSelectedYearsOneClick(listOf(2025))
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        val next = (events.single() as DeductionPickYearViewEvent.NavigateIisRequisites).args
        assertEquals(listOf("2025") to 303L, next.years to next.contractId)
    }

    /** Job 46: the documents for the years picked come as one archive the client can share; a year not offered is refused. */
    @Test
    fun thePickedYearsDocumentsAreDownloadedAsOneArchive() {
        val vm = viewModel(oneClick = false)
        val events = mutableListOf<DeductionPickYearViewEvent>()
        vm.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { vm.viewState.value?.deduction != null }

        vm.onSelectedYearsDownload(listOf(2024))
        BuyTestEnv.awaitMain { events.any { it is DeductionPickYearViewEvent.Share } }
        val uri = events.filterIsInstance<DeductionPickYearViewEvent.Share>().single().uri
        assertEquals("iis_documents_2024.zip", uri.lastPathSegment)
        ZipInputStream(File(RuntimeEnvironment.getApplication().filesDir, "documents/iis_documents_2024.zip").inputStream()).use {
            assertEquals("spravka_2024.txt", it.nextEntry!!.name)
        }

        // 2023 is claimed already
        assertTrue(runCatching { runBlocking { documents.getIidDocumentArchive(listOf("2023")) } }.isFailure)
    }
}
