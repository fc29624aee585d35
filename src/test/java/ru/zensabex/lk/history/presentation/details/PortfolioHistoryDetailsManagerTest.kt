/*
 * Checks that an operation's details screen offers the client's manager, and opens the manager's
 * contacts, only when the manager feature is on. The view model gets a real manager interactor
 * over Retrofit, a kotlinx Json converter and a stub server on a free local port. Dependencies the
 * tests do not use are proxies that throw on any call. Events are gathered with observeForever.
 * Because the main looper is idled by hand, each test has to pump it (see idleMain) before the
 * view state and events can be checked. The server is shut down after each test.
 */
package ru.zensabex.lk.history.presentation.details

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Proxy
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.lk.history.domain.interactor.GetHistoryDetailManagerInteractor
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType
import ru.zensabex.manager.data.network.ManagerApi
import ru.zensabex.manager.data.network.repository.ManagerRepositoryImpl
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import stubs.server.StubServer
import stubs.server.manager.ManagerPart

/** An operation's details offer the client's manager, whose contacts sheet opens from there. */
@RunWith(RobolectricTestRunner::class)
class PortfolioHistoryDetailsManagerTest {
    /**
     * Port 0 lets the stub server pick a free port; its URL then becomes Retrofit's base URL.
     */
    private val server = StubServer(listOf(ManagerPart()), port = 0).start()
    /**
     * The Json is lenient and ignores unknown keys, so stub responses with fields the models lack
     * or with loose formatting still decode.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    /**
     * The response converter logs into a no-op logger so the tests print nothing.
     */
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    /**
     * The manager API is created over the stub server's URL, so the interactor reaches real HTTP
     * handling.
     */
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(ManagerApi::class.java)
    /**
     * The view model's error logger is built as a no-op, so errors it logs, such as the failing
     * status lookup, change nothing in the test.
     */
    private val logger = object : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) = Unit
        }
    }
    /**
     * A fixed contract operation handed to the screen through its args; hasProNotice is set true
     * where the args are built.
     */
    private val operation = PortfolioHistory.ContractOperation(
        date = LocalDate(2026, 3, 2), subOperations = emptyList(), hasGroupedOperation = false, type = "AM_INPUT",
        typeName = "Пополнение", typeRepo = "", indicative = false, contractId = ContractId(501), contractNumber = "ДУ-501",
        filterOperationType = PortfolioProductFilterType.AM_INPUT, filterOperationTypeName = "Пополнение", isGift = false,
        yieldValue = null, gain = null, pending = false, recommendation = null,
    )

    /** Only the manager is looked up here; the product's status lookup fails and is dropped. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    /**
     * Shutting the server down after each test frees its port and threads.
     */
    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds the view model, with the manager feature on or off, together with the list its events
     * collect into.
     */
    private fun details(proManager: Boolean): Pair<PortfolioHistoryDetailsViewModel, MutableList<PortfolioHistoryDetailsEvent>> {
        // The toggler reports only PRO_NOTICE_MANAGER as enabled, and only when proManager is
        // true; every other feature reads as off.
        val toggler = object : FeatureToggler {
            override suspend fun isEnabled(feature: Feature) = feature == Feature.PRO_NOTICE_MANAGER && proManager
        }
        // Argument order follows the constructor. Only the manager interactor is backed by working
        // parts; the product and dashboard interactors wrap throwing proxies.
        val viewModel = PortfolioHistoryDetailsViewModel(
            PortfolioHistoryDetailsArgs(operation, hasProNotice = true),
            logger,
            unused(),
            unused(),
            GetProductInfoInteractor(unused()),
            GetDayDashboardInteractor(unused(), unused()),
            GetHistoryDetailManagerInteractor(ManagerRepositoryImpl(SimpleStoreImpl(), api, converter), toggler),
        )
        // The observer is registered before any idling, so events posted while the looper is
        // pumped are not missed.
        val events = mutableListOf<PortfolioHistoryDetailsEvent>()
        viewModel.viewEvents.observeForever { events += it }
        return viewModel to events
    }

    /**
     * Pumps the main looper every 20 ms until the condition holds or about 3 seconds pass, so
     * network work on other threads can land. On timeout it returns quietly and the assertions
     * that follow report the failure.
     */
    private fun idleMain(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 3_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theManagerFromTheServiceOpensFromTheDetails() {
        val (viewModel, events) = details(proManager = true)
        // Waits until the manager has reached the view state before clicking.
        idleMain { viewModel.viewState.value!!.manager != null }

        // The click posts to the main looper, so it is idled once before the events are read.
        viewModel.onManagerClicked()
        shadowOf(Looper.getMainLooper()).idle()

        // single fails unless exactly one event was sent, and the cast fails unless that event is
        // ShowManager.
        val shown = events.single() as PortfolioHistoryDetailsEvent.ShowManager
        assertEquals(viewModel.viewState.value!!.manager, shown.manager)
        // The manager comes from the stub service's response, so a blank name would mean the data
        // was not carried through.
        assertTrue(shown.manager.firstLastName.isNotBlank())
    }

    @Test
    fun withTheManagerFeatureOffNoManagerIsOffered() {
        val (viewModel, events) = details(proManager = false)
        // The condition never holds, so this waits the full 3 seconds, long enough for a manager
        // that should not load to have loaded.
        idleMain { false }

        viewModel.onManagerClicked()
        shadowOf(Looper.getMainLooper()).idle()

        // With the feature off, no manager is set and the click sends no event.
        assertNull(viewModel.viewState.value!!.manager)
        assertTrue(events.isEmpty())
    }
}
