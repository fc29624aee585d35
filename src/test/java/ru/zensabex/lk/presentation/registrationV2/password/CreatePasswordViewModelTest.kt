package ru.zensabex.lk.presentation.registrationV2.password

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination

/** Job 13: after the first purchase the new client sets a password; weak or unmatched ones never reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class CreatePasswordViewModelTest {
    private val env = AuthFlowEnv()
    private val jwt = Jwt("eyJhbGciOiJub25lIn0.eyJzdWIiOiJndWVzdCJ9.c2ln", "mobile-app-auth", "mobile-app-secret", isTrusted = true)

    @After
    fun tearDown() = env.stop()

    @Test
    fun aValidRepeatedPasswordIsCreatedAndWeakOnesAreRefused() {
        val vm = CreatePasswordViewModel(CreatePasswordArgs(JwtTokens(jwt, jwt, jwt), PinCreateDestination.MainScreen(skipAgreement = true)))
        val events = mutableListOf<CreatePasswordViewEvents>()
        vm.viewEvents.observeForever { events += it }

        vm.onPass1Changed("password")
        vm.onPass2Changed("password")
        vm.onNextClicked()
        assertNotNull(vm.viewState.value!!.pass1.errorText)

        vm.onPass1Changed("Invest2025")
        vm.onPass2Changed("Invest2026")
        vm.onNextClicked()
        assertNull(vm.viewState.value!!.pass1.errorText)
        assertNotNull(vm.viewState.value!!.pass2.errorText)

        vm.onPass2Changed("Invest2025")
        vm.onNextClicked()
        env.awaitUntil { events.isNotEmpty() }
        assertTrue((events.single() as CreatePasswordViewEvents.ShowSuccess).token.value.isNotEmpty())
        assertEquals(emptyList<Any>(), events.filterIsInstance<CreatePasswordViewEvents.ShowModalToLogin>())
    }
}
