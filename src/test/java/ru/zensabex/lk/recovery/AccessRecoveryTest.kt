package ru.zensabex.lk.recovery

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.login.LoginViewModel
import ru.zensabex.lk.presentation.registrationV2.phone.OnboardingPhoneViewModel
import ru.zensabex.lk.recovery.presentation.final_screen.RecoveryFinalArgs
import ru.zensabex.lk.recovery.presentation.final_screen.RecoveryFinalFragmentArgs
import ru.zensabex.lk.recovery.presentation.main.RecoveryAccessViewModel
import ru.zensabex.lk.vm

/**
 * "Forgot password" on the login screen recovers the login by phone and passport with the SMS code; a passport
 * no client holds with that phone ends the code step at once on the error screen.
 */
class AccessRecoveryTest : AppTest() {
    /** From the launcher to the login screen's "forgot password", then the phone and the passport on the recovery screen. */
    private fun recover(passport: String): UnauthRegistrationActivity = launch().apply {
        shown(R.id.OnboardingPhoneFragment).vm<OnboardingPhoneViewModel>().run {
            onPhoneChange("9161234567")
            onButtonClick()
        }
        shown(R.id.loginFragment).vm<LoginViewModel>().onRecoveryClick()
        shown(R.id.recoveryAccessFragment).vm<RecoveryAccessViewModel>().run {
            onTextChange("9161234567")
            onNextClick()
            onTextChange(passport)
            onNextClick()
        }
    }

    private fun UnauthRegistrationActivity.finalScreen(): RecoveryFinalArgs =
        RecoveryFinalFragmentArgs.fromBundle(shown(R.id.recoveryFinalFragment).requireArguments()).args

    @Test
    fun theCodeRecoversTheLogin() {
        val launcher = recover("4510 123456")
        launcher.confirmWithCode("4321")
        val info = (launcher.finalScreen() as RecoveryFinalArgs.Success).info
        assertEquals("ivanov.ii", info.login)
        assertEquals("+7 916 ***-**-67", info.maskedPhone)
    }

    @Test
    fun anUnknownPassportEndsOnTheErrorScreen() {
        val launcher = recover("4510 000001")
        val (request, otp) = launcher.openCodeScreen()
        launcher.returnFrom(otp, request) // the server refuses to send the code, and the step ends
        assertTrue(launcher.finalScreen() is RecoveryFinalArgs.ErrorOne)
    }
}
