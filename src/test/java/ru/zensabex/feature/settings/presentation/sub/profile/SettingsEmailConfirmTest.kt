package ru.zensabex.feature.settings.presentation.sub.profile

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
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor
import ru.zensabex.data.risk_profile.domain.interactor.GetRiskProfileInteractor
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.feature.settings.SettingsTestKit.unused
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.iad.data.network.IadContactsApi
import ru.zensabex.iad.data.repository.ChangeContactsRepositoryImpl
import ru.zensabex.iad.domain.interactor.GetIadAvailableInteractor
import ru.zensabex.presentation.base.Notification
import ru.zensabex.toggler.Feature
import stubs.server.StubServer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import stubs.server.investor.InvestorPart
import stubs.server.seed

/** Job 70: the e-mail promo offers to confirm the address, and confirming sends the letter, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsEmailConfirmTest {
    private val part = InvestorPart(seedJson = seed("email.json"))
    private val server = StubServer(listOf(part), port = 0).start()

    private fun viewModel(): SettingsProfileViewModel {
        val toggler = SettingsTestKit.toggler(Feature.EMAIL_VERIFICATION)
        val scopes = SettingsTestKit.scopes()
        val investors = SettingsTestKit.investors(server)
        return SettingsProfileViewModel(
            SettingsTestKit.loggerBuilder, investors, SettingsTestKit.noChangeUnderWay(),
            ChangeContactsRepositoryImpl(SettingsTestKit.converter, SettingsTestKit.api(server, IadContactsApi::class.java)),
            GetRiskProfileInteractor(unused(), toggler, scopes), GetQualificationInteractor(unused(), toggler),
            SettingsTestKit.emailPromo(investors, toggler), SettingsFlow(SettingsTestKit.Transport()), scopes,
            GetIadAvailableInteractor(toggler, scopes, unused { false }), toggler,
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
    fun theAddressIsConfirmedFromThePromoAndThenAwaitsTheLetter() {
        val vm = viewModel()
        val events = mutableListOf<SettingsProfileViewEvent>()
        vm.viewEvents.observeForever { events += it }
        SettingsTestKit.settle { events.isNotEmpty() }
        assertEquals("anna.petrova@example.ru", (events.removeAt(0) as SettingsProfileViewEvent.ShowEmailBottomPromo).email)
        assertEquals(EmailVerificationStatus.AVAILABLE, vm.viewState.value!!.emailVerificationStatus)

        vm.onEmailApplyClicked()
        SettingsTestKit.settle { events.isNotEmpty() }
        val final = events.removeAt(0) as SettingsProfileViewEvent.ShowEmailPromoFinal
        assertEquals("anna.petrova@example.ru" to false, final.email to final.secondary)
        assertEquals("true", part.investor.getValue("emailVerificationSend").jsonPrimitive.content)

        vm.silentRefresh()
        SettingsTestKit.settle { vm.viewState.value!!.emailVerificationStatus == EmailVerificationStatus.IN_PROGRESS }
        vm.onEmailVerifyAgainClicked()
        SettingsTestKit.settle { events.isNotEmpty() }
        assertTrue((events.single() as SettingsProfileViewEvent.ShowEmailPromoFinal).secondary)
    }

    @Test
    fun anAlreadyConfirmedAddressIsRefusedWithTheServersMessage() {
        val vm = viewModel()
        val shown = mutableListOf<Notification>()
        vm.notificationLiveData.observeForever { shown += it }
        SettingsTestKit.settle { vm.viewState.value != null }
        part.investor = JsonObject(part.investor + ("emailVerification" to JsonPrimitive(true)))
        vm.onEmailApplyClicked()
        SettingsTestKit.settle { shown.isNotEmpty() }
        assertTrue(shown.single() is Notification.ShowErrorMessage)
        assertEquals("false", part.investor.getValue("emailVerificationSend").jsonPrimitive.content)
    }
}
