package ru.zensabex.lk.presentation.registrationV2.third_part

import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.lk.di.ThirdPartAuthorizationModuleImpl
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.third_part_authorization.domain.EsiaInput
import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.third_part_authorization.presentation.auth.ThirdPartAuthorizationEvent
import ru.zensabex.third_part_authorization.presentation.auth.ThirdPartAuthorizationViewModel

/** Job 9: signing up through Gosuslugi or Alfa ID fills the registration form with the person's data and opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class ThirdPartSignUpTest {
    private val env = AuthFlowEnv()
    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun tearDown() = env.stop()

    @Test
    fun gosuslugiFillsTheFormAndItsCodeServesOnce() {
        val (auth, closes) = signInScreen(EsiaInput.EsiaRegistration)
        val back = signInOnPage(auth.webViewUrl.value!!)
        auth.onRedirect(back)
        env.awaitUntil { closes.isNotEmpty() }
        assertEquals("Сидоров", toForm(EsiaInput.EsiaRegistration, closes.single()).registrationForm.lastName.value)

        // the return address replayed: the code was spent
        auth.onRedirect(back)
        env.awaitUntil { closes.size == 2 }
        assertSame(EsiaResult.Failure, closes[1])
    }

    @Test
    fun alfaIdFillsTheForm() {
        val (auth, closes) = signInScreen(EsiaInput.AlfaIdRegistration)
        auth.onRedirect(signInOnPage(auth.webViewUrl.value!!))
        env.awaitUntil { closes.isNotEmpty() }
        assertEquals("Кузнецова", toForm(EsiaInput.AlfaIdRegistration, closes.single()).registrationForm.lastName.value)
    }

    private fun signInScreen(input: EsiaInput): Pair<ThirdPartAuthorizationViewModel, List<EsiaResult>> {
        val vm = ThirdPartAuthorizationViewModel(input, ThirdPartAuthorizationModuleImpl())
        val closes = mutableListOf<EsiaResult>()
        vm.viewEvents.observeForever { (it as? ThirdPartAuthorizationEvent.Close)?.let { close -> closes += close.result } }
        vm.webViewUrl.observeForever { }
        env.awaitUntil { vm.webViewUrl.value != null }
        return vm to closes
    }

    /** What the web view does: opens the service's page, where the person signs in, and is sent back. */
    private fun signInOnPage(page: String): Uri =
        browser.newCall(Request.Builder().url(page).build()).execute().use { Uri.parse(it.header("Location")) }

    /** The registration side of the screen takes the result and opens the form for the registration product. */
    private fun toForm(input: EsiaInput, result: EsiaResult): FormRepository {
        KoinJavaComponent.get<RegistrationRepository>(RegistrationRepository::class.java).registrationProduct = AdsId(103)
        val reg = RegThirdPartAuthorizationViewModel(input)
        val events = mutableListOf<RegThirdPartAuthorizationViewEvent>()
        reg.viewEvents.observeForever { events += it }
        reg.onGetResult(result)
        env.awaitUntil { events.isNotEmpty() }
        assertEquals("Стратегия роста", (events.single() as RegThirdPartAuthorizationViewEvent.NavToForm).product.displayName)
        return KoinJavaComponent.get(FormRepository::class.java)
    }
}
