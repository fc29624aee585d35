package ru.zensabex.lk.presentation.splash

import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registrationV2.phone.OnboardingPhoneViewModel
import ru.zensabex.lk.vm

/**
 * A later start opens the step the guest left off at (onboarding), and once past it the login; with a PIN
 * stored the PIN screen (LoginFlowTest). The first start's onboarding: StartAppTest.
 */
class StartScreenTest : AppTest() {
    @Test
    fun aLaterStartOpensTheSavedOnboardingStepOrTheLogin() {
        launch().shown(R.id.OnboardingPhoneFragment)
        endProcess()
        val again = launch()
        again.shown(R.id.OnboardingPhoneFragment).vm<OnboardingPhoneViewModel>().run {
            onPhoneChange("9161234567")
            onButtonClick()
        }
        again.shown(R.id.loginFragment)
        endProcess()
        launch().shown(R.id.loginFragment)
    }
}
