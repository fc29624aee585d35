package ru.zensabex.feature.settings.presentation.main

import org.junit.After
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dates.SpecialConfig
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.documents.data.network.DocumentsApi
import ru.zensabex.data.documents.data.network.DocumentsInMemoryCallCacheStorage
import ru.zensabex.data.documents.data.repository.DocumentsRepositoryImpl
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor
import ru.zensabex.data.risk_profile.domain.interactor.GetRiskProfileInteractor
import ru.zensabex.feature.reports.domain.GetAvailabilityOfReportsInteractor
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.feature.settings.SettingsTestKit.unused
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.feature.settings.domain.interactor.GetReferralInfoInteractor
import ru.zensabex.feature.settings.domain.model.DebugInfo
import ru.zensabex.feature.settings.domain.repository.SettingInfoUsecase
import ru.zensabex.iad_requisites.domain.interactor.GetIadRequisitesStatusInteractor
import ru.zensabex.lk.navigation.args.SettingsMainArgs
import ru.zensabex.toggler.Feature
import stubs.server.StubServer
import stubs.server.documents.DocumentsPart
import stubs.server.investor.InvestorPart
import stubs.server.seed

/** Job 62: the settings hub shows the investor and the documents waiting for a signature, and logs out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsHubTest {
    private val server = StubServer(listOf(InvestorPart(seedJson = seed("email.json")), DocumentsPart()), port = 0).start()
    private var loggedOut = 0
    private var newReferral = true

    /** the app session the hub ends: the real one clears the account, caches and chat (lk's LogoutInteractor) */
    private val session = object : SettingInfoUsecase {
        override fun makeLogout() { loggedOut++ }
        override suspend fun getBuildInformation() = unused<BuildInformation> { "7.12.0" }
        override suspend fun getDebugInfo(): DebugInfo = error("not opened here")
        override fun showNewReferral() = newReferral
        override fun markReadNewReferral() { newReferral = false }
    }

    private fun viewModel(): SettingsViewModel {
        val day = SettingsTestKit.clock.nowLocalDate()
        val toggler = SettingsTestKit.toggler(Feature.EMAIL_VERIFICATION, Feature.REFERRAL)
        val investors = SettingsTestKit.investors(server)
        val config = SpecialConfig(
            UserPeriod(day, day, false), Currency("RUB"), Currency("RUB"), false, false,
            PeriodFilter.CustomPeriod(DatePeriod(day, day)), false, false, false,
        )
        return SettingsViewModel(
            SettingsMainArgs(null), SettingsTestKit.loggerBuilder, investors, session,
            DocumentsRepositoryImpl(
                SettingsTestKit.api(server, DocumentsApi::class.java), SettingsTestKit.converter, unused(), DocumentsInMemoryCallCacheStorage,
            ),
            GetQualificationInteractor(unused(), toggler), GetRiskProfileInteractor(unused(), toggler, SettingsTestKit.scopes()),
            SettingsTestKit.emailPromo(investors, toggler), SettingsFlow(SettingsTestKit.Transport()),
            GetAvailabilityOfReportsInteractor(unused { config }), GetReferralInfoInteractor(toggler, session),
            GetIadRequisitesStatusInteractor(toggler, SettingsTestKit.scopes(), unused()), unused(),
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
    fun theHubShowsTheInvestorAndUnsignedDocumentsAndLogsOut() {
        val vm = viewModel()
        val events = mutableListOf<SettingsViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }
        SettingsTestKit.settle { vm.viewState.value?.unsignedDocuments != null }
        val state = vm.viewState.value!!
        assertEquals("Анна Сергеевна", state.displayFullName)
        assertEquals("7.12.0", state.versionName)
        assertEquals(2, state.unsignedDocuments)
        // an e-mail not yet confirmed puts a mark on the profile
        assertEquals(1, state.profileCounter)
        assertTrue(state.referralInfo.showNew)

        vm.onReferralClicked()
        assertEquals(false, vm.viewState.value!!.referralInfo.showNew)
        vm.logout()
        SettingsTestKit.settle { SettingsViewEvent.Logout in events }
        assertEquals(1, loggedOut)
    }

    @Test
    fun theVersionOpensTheDebugScreenOnTheThirdTap() {
        val vm = viewModel()
        val events = mutableListOf<SettingsViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onVersionClicked()
        vm.onVersionClicked()
        SettingsTestKit.settle { true }
        assertTrue(events.none { it == SettingsViewEvent.ShowDebugScreen })
        vm.onVersionClicked()
        SettingsTestKit.settle { events.isNotEmpty() }
        assertEquals(listOf<SettingsViewEvent>(SettingsViewEvent.ShowDebugScreen), events.filter { it == SettingsViewEvent.ShowDebugScreen })
    }
}
