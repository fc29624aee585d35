package ru.zensabex.lk.buy

import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.GetABAccountStatusProgressInteractor
import ru.zensabex.data.open_api.CdnApi
import ru.zensabex.lk.select_requisites.data.network.SelectBankRequisitesApi
import ru.zensabex.lk.select_requisites.data.repository.BankRepositoryImpl
import ru.zensabex.lk.select_requisites.data.repository.RequisitesRepositoryImpl
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.presentation.BankSuggestion
import ru.zensabex.lk.select_requisites.presentation.DescriptionState
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteEvent
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import stubs.server.products.ProductsPart

/** Job 51: picking the bank requisites a payout goes to; the server's check refuses a wrong account number. */
@RunWith(RobolectricTestRunner::class)
class SelectBankRequisiteTest {
    private val env = BuyTestEnv(listOf(ProductsPart()))
    private val api = env.api(SelectBankRequisitesApi::class.java)
    private val requisites = RequisitesRepositoryImpl(env.converter, api, env.api(CdnApi::class.java), BuyTestEnv.MemoryStore())

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    // the Alfa-Bank account offer is switched off, so only the client's own requisites are offered
    private val toggler = object : FeatureToggler {
        override suspend fun isEnabled(feature: Feature) = false
    }

    private val vm = object : SelectBankRequisiteViewModel(
        errorLogger = BuyTestEnv.NoLog,
        paymentRequisiteRepository = requisites,
        investmentRepository = unused(),
        bankRepository = BankRepositoryImpl(env.converter, api),
        dataActualityRepository = unused(),
        getSavedRequisitesInteractor = GetSavedRequisitesInteractor(toggler,
            GetABAccountStatusInteractor(GetABAccountStatusProgressInteractor(unused(), toggler, unused(), unused())), requisites),
    ) {
        override suspend fun getFullName() = "Иванов Иван Иванович"
    }

    @After
    fun tearDown() = env.close()

    @Test
    fun aWrongAccountNumberIsRefusedAndTheRightOneLeadsOn() {
        val events = mutableListOf<SelectBankRequisiteEvent>()
        vm.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { vm.state.fullName.isNotEmpty() }
        assertEquals(listOf("40817810900007654321"), vm.state.savedRequisite.requisites.map { it.personalAccount })

        vm.onSearchTextChange("0445")
        BuyTestEnv.awaitMain { vm.state.suggestion is BankSuggestion.SearchResult }
        val bank = (vm.state.suggestion as BankSuggestion.SearchResult).paymentRequisite.single()
        assertEquals("Северный банк", bank.bankName)

        vm.onSearchRequisiteClick(bank)
        vm.onAccountChanged("40817810000001234567")
        vm.onActionClick()
        BuyTestEnv.awaitMain { vm.state.description is DescriptionState.Error }
        assertEquals("Неверный номер счёта: не сходится контрольная цифра", (vm.state.description as DescriptionState.Error).text.text)

        vm.onAccountChanged("40817810800001234567")
        vm.onActionClick()
        BuyTestEnv.awaitMain { events.any { it is SelectBankRequisiteEvent.ToNextStep } }
        val destination = events.filterIsInstance<SelectBankRequisiteEvent.ToNextStep>().single().destination
        assertEquals("40817810800001234567" to "044525593", destination.bankAccount to destination.bankBic)
        assertTrue(destination.fullName.startsWith("Иванов"))
    }
}
