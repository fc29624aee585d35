package ru.zensabex.lk.presentation.registrationV2.phone

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.LL
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv

/** Job 7: the phone typed on onboarding decides between signing in by phone and registering. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class OnboardingPhoneViewModelTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun aClientsPhoneLeadsToSignInByPhone() {
        val vm = OnboardingPhoneViewModel()
        val events = mutableListOf<OnboardingPhoneEvent>()
        vm.viewEvents.observeForever { events += it }

        vm.onPhoneChange("9161234567")
        vm.onButtonClick()
        env.awaitUntil { events.isNotEmpty() }

        assertTrue(events.single() is OnboardingPhoneEvent.AuthByPhone)
    }

    @Test
    fun anIncompletePhoneShowsTheErrorWithoutAsking() {
        val vm = OnboardingPhoneViewModel()
        vm.viewState.observeForever { }
        vm.onPhoneChange("916123")
        vm.onButtonClick()
        assertEquals(LL.reg_step_1_phone_invalid, vm.viewState.value?.errorMessage)
    }
}
