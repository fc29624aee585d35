package ru.zensabex.lk.presentation.autopayment

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.autopayments.domain.interactor.CreateAutopaymentInteractor
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.data.autopayments.domain.interactor.LoadAutopaymentInfoInteractor
import ru.zensabex.data.autopayments.domain.interactor.LoadAutopaymentsInfoInteractor
import ru.zensabex.data.autopayments.domain.interactor.UpdateAutopaymentInteractor
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.analytics.AutopaymentDetailsNewAnalyticsFlow
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.AutopaymentsInMemoryCallCacheStorage
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.AutopaymentsApi
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.AutopaymentsRepositoryImpl
import ru.zensabex.lk.data.repository.BindingsRepositoryImpl
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import stubs.server.answering
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.dashboard.DashboardPart
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 52: the autopayment screen's rules: which products take one, amount bounds, paying days, and a card. */
@RunWith(RobolectricTestRunner::class)
class AutopaymentRulesTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products, DashboardPart(products),
        AutopaymentsPart(fundOfRequest = { request -> products.funds.firstOrNull { it.requestId == request }?.id })))
    private val store = BuyTestEnv.MemoryStore()
    private val api = env.api(AutopaymentsApi::class.java)
    private val autopayments = AutopaymentsRepositoryImpl(env.converter, api, store, AutopaymentsInMemoryCallCacheStorage())
    private val dashboard = DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), env.api(DashboardApi::class.java), InMemoryCallCacheStorage, ProductChartValueStoreImpl())

    private val period = answering<SpecialConfigRepository>("getUserPeriod" to { UserPeriod(LocalDate(2025, 1, 10), LocalDate(2026, 12, 15), false) })

    private fun viewModel(fundId: Long, requestId: Long, vararg scopes: ScopeType) =
        viewModel(AutopaymentArgs.NewFromAdsId(SpecProductId.fund(FundId(fundId)), RequestIdentifier(requestId, ProductType.Fund)), *scopes)

    private fun viewModel(args: AutopaymentArgs, vararg scopes: ScopeType): AutoPaymentViewModel {
        val granted = SettingsTestKit.scopes(*scopes)
        return AutoPaymentViewModel(
            args, BuyTestEnv.NoLog, LoadAutopaymentInfoInteractor(dashboard), LoadAutopaymentsInfoInteractor(GetDayDashboardInteractor(period, dashboard)),
            UpdateAutopaymentInteractor(autopayments), CreateAutopaymentInteractor(autopayments, answering()),
            GetScopedBindingsInteractor(BindingsRepositoryImpl(env.converter, api, store), granted, SettingsTestKit.clock),
            autopayments, granted, AutopaymentDetailsNewAnalyticsFlow(SettingsTestKit.Transport()),
        )
    }

    @After
    fun tearDown() = env.close()

    @Test
    fun theAmountStaysWithinTheFundsMinimumAndTheCeiling() {
        // fund 8 takes top-ups from 3 000, more than the usual 1 500 offered first
        val shares = viewModel(8, 902, ScopeType.AUTOPAYMENTS_WRITE, ScopeType.ORDERS_READ)
        BuyTestEnv.awaitMain { shares.viewState.value != null }
        assertEquals(Money(3000.0) to (3000.0 to 5_000_000.0), shares.viewState.value!!.let { it.paymentAmount to it.minMaxInput })

        val bonds = viewModel(7, 901, ScopeType.AUTOPAYMENTS_WRITE, ScopeType.ORDERS_READ)
        BuyTestEnv.awaitMain { bonds.viewState.value != null }
        assertEquals(Money(1500.0), bonds.viewState.value!!.paymentAmount)
        bonds.onDayClicked(10)
        bonds.onMoneyChanged(999.0)
        assertFalse(bonds.viewState.value!!.isSaveBtnEnable)
        bonds.onMoneyChanged(4_999_000.0)
        bonds.onSuggestionChanged(Money(5000.0))
        assertEquals(Money(5_000_000.0), bonds.viewState.value!!.paymentAmount)
        assertTrue(bonds.viewState.value!!.isSaveBtnEnable)
    }

    @Test
    fun aNewAutopaymentOffersTheFundsAndNotAContractWithoutCardPayments() {
        // contract 301 is asked for, but its strategy takes no card payments, so the first fund offered stands in
        val vm = viewModel(AutopaymentArgs.New(SpecProductId.contract(ContractId(301))), ScopeType.AUTOPAYMENTS_WRITE, ScopeType.ORDERS_READ)
        BuyTestEnv.awaitMain { vm.viewState.value != null }
        val state = vm.viewState.value!!
        assertEquals(setOf(SpecProductId.fund(FundId(7)), SpecProductId.fund(FundId(8))), state.availableProducts.map { it.id }.toSet())
        assertTrue(state.selectedProduct!!.id is SpecProductId.Fund)
    }

    @Test
    fun upToFivePayingDaysAreChosenAndADailyOneReplacesThem() {
        val vm = viewModel(7, 901, ScopeType.AUTOPAYMENTS_WRITE, ScopeType.ORDERS_READ)
        BuyTestEnv.awaitMain { vm.viewState.value != null }
        assertFalse(vm.viewState.value!!.isSaveBtnEnable)

        listOf(1, 5, 10, 15, 20, 25, 10).forEach(vm::onDayClicked)
        // the sixth day is not taken, and a second tap on a day drops it
        assertEquals(listOf(1, 5, 15, 20), vm.viewState.value!!.selectedPeriods.map { it.frequencyDay })

        vm.onFrequencyClicked(AutopaymentFrequency.DAY)
        assertEquals(listOf(AutopaymentPeriod(AutopaymentFrequency.DAY, 1)), vm.viewState.value!!.selectedPeriods)
    }

    @Test
    fun withoutACardSavingLeadsToAddingOneAndWithACardTheAutopaymentIsMade() = runBlocking {
        // without the orders scope none of the client's cards is offered
        val noCard = viewModel(7, 901, ScopeType.AUTOPAYMENTS_WRITE)
        val events = mutableListOf<AutoPaymentViewEvent>()
        noCard.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { noCard.viewState.value != null }
        noCard.onDayClicked(10)
        noCard.onContinueClicked()
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        assertEquals(AutoPaymentViewEvent.NavigateOnAddCard, events.single())
        assertEquals(listOf(701L), autopayments.getAutopayments().map { it.autopaymentId })

        val withCard = viewModel(7, 901, ScopeType.AUTOPAYMENTS_WRITE, ScopeType.ORDERS_READ)
        withCard.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { withCard.viewState.value != null }
        withCard.onDayClicked(10)
        withCard.onContinueClicked()
        BuyTestEnv.awaitMain { events.size == 2 }
        assertTrue(events.last() is AutoPaymentViewEvent.NavigateOnFinal)
        val made = AutopaymentsRepositoryImpl(env.converter, api, BuyTestEnv.MemoryStore(), AutopaymentsInMemoryCallCacheStorage()).getAutopayments().last()
        assertEquals(Triple(SpecProductId.fund(FundId(7)), Money(1500.0), 10), Triple(made.specProductId, made.amount, made.paymentDay))
    }
}
