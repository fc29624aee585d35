package ru.zensabex.feature.settings.presentation.sub.cards

import org.joda.time.LocalDate
import org.junit.After
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.GetABAccountStatusProgressInteractor
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.ClientDashboard
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.portfolio.PortfolioContracts
import ru.zensabex.core.domain.model.portfolio.PortfolioFunds
import ru.zensabex.core.domain.model.portfolio.Totals
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.autopayments.domain.interactor.DeleteAutopaymentsByBindingInteractor
import ru.zensabex.data.autopayments.domain.interactor.GetAutopaymentsInteractor
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.feature.settings.SettingsTestKit.unused
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.lk.data.AutopaymentsInMemoryCallCacheStorage
import ru.zensabex.lk.data.network.AutopaymentsApi
import ru.zensabex.lk.data.repository.AutopaymentsRepositoryImpl
import ru.zensabex.lk.data.repository.BindingsRepositoryImpl
import stubs.server.StubServer
import stubs.server.autopayments.AutopaymentsPart

/** Job 68: the client's bound cards are listed and one is deleted, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsCardsTest {
    private val server = StubServer(listOf(AutopaymentsPart()), port = 0).start()
    private val api = SettingsTestKit.api(server, AutopaymentsApi::class.java)

    private class MemoryStore : SimpleStore {
        private val values = mutableMapOf<String, Any>()
        override fun getKey(vararg keys: Any?) = keys.joinToString("_")
        override fun set(key: String, value: Any, lifetimeSeconds: Long) { values[key] = value }
        override fun get(key: String): Any? = values[key]
        override fun clear(key: String) { values.remove(key) }
        override fun clear() = values.clear()
    }

    private val store = MemoryStore()
    private val bindings = BindingsRepositoryImpl(SettingsTestKit.converter, api, store)
    private val autopayments = AutopaymentsRepositoryImpl(SettingsTestKit.converter, api, store, AutopaymentsInMemoryCallCacheStorage())

    /** a dashboard with no products, so no autopayment is joined to one */
    private val day = LocalDate(2026, 12, 16)
    private val totals = Totals(Indicators(Money(0.0), Money(0.0), 0.0, emptyList()))
    private val dashboard = GetDayDashboardInteractor(
        unused { UserPeriod(day, day, false) },
        unused {
            ClientDashboard(
                PortfolioFunds(emptyList(), DatePeriod(day, day), totals), PortfolioContracts(emptyList(), DatePeriod(day, day), totals),
                totals, emptyList(), emptyList(), true,
            )
        },
    )

    private fun viewModel(vararg scopes: ScopeType): SettingsCardsViewModel {
        val granted = SettingsTestKit.scopes(*scopes)
        val getAutopayments = GetAutopaymentsInteractor(autopayments, GetScopedBindingsInteractor(bindings, granted, SettingsTestKit.clock), dashboard)
        return SettingsCardsViewModel(
            SettingsCardsArgs(), SettingsTestKit.loggerBuilder, unused(), getAutopayments, bindings,
            DeleteAutopaymentsByBindingInteractor(getAutopayments, autopayments, bindings, granted),
            GetABAccountStatusInteractor(GetABAccountStatusProgressInteractor(unused(), unused(), unused(), unused())),
            unused(), granted, SettingsTestKit.clock, SettingsFlow(SettingsTestKit.Transport()),
        )
    }

    @Before
    fun koin() {
        startKoin { modules(module { factory { SettingsTestKit.json } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        runCatching { server.shutdown() }
    }

    @Test
    fun theCardsAreListedAndADeletedOneLeavesTheList() {
        val vm = viewModel(ScopeType.ORDERS_READ, ScopeType.ORDERS_WRITE)
        val events = mutableListOf<SettingsCardsViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.silentRefresh()
        SettingsTestKit.settle { vm.cardsViewState.value!!.bindings.isNotEmpty() }
        assertEquals(listOf("b-1", "b-2"), vm.cardsViewState.value!!.bindings.map { it.primaryId.value })

        val card = vm.cardsViewState.value!!.bindings.first()
        vm.onDeleteCardClicked(card)
        SettingsTestKit.settle { events.isNotEmpty() }
        assertEquals(card, (events.single() as SettingsCardsViewEvent.ShowDeleteCardBottom).card)
        vm.deleteCard(card)
        SettingsTestKit.settle { vm.cardsViewState.value!!.let { !it.loading && it.bindings.size == 1 } }
        assertEquals(listOf("b-2"), vm.cardsViewState.value!!.bindings.map { it.primaryId.value })
    }

    @Test
    fun withoutWriteScopeACardCannotBeDeleted() {
        val vm = viewModel(ScopeType.ORDERS_READ)
        val events = mutableListOf<SettingsCardsViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.silentRefresh()
        SettingsTestKit.settle { vm.cardsViewState.value!!.bindings.isNotEmpty() }
        vm.onDeleteCardClicked(vm.cardsViewState.value!!.bindings.first())
        SettingsTestKit.settle { events.isNotEmpty() }
        assertEquals(SettingsCardsViewEvent.ShowScopeBlockedBottom, events.single())
    }
}
