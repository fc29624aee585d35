package ru.zensabex.lk.presentation.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.exeption.InvalidPinException
import ru.zensabex.lk.domain.exeption.PincodeAuthLimitExceedException
import ru.zensabex.lk.domain.interactor.PincodeLoginInteractor
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.otp.ActionState
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.otp.OtpViewModel
import ru.zensabex.lk.presentation.pincode.auth.PinAuthViewModel
import ru.zensabex.lk.presentation.pincode.create.PinCreateViewModel
import ru.zensabex.lk.presentation.registrationV2.phone.OnboardingPhoneViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.Notification

/**
 * From the launcher: the login screen refuses a wrong password and a blocked client; the new PIN's
 * rules; a wrong PIN five times over sends the client back to the login, counted across a restart; the SMS code
 * screen holds the resend for its time and takes the code from the SMS. The sign-in
 * itself, the agreement and the right PIN: AppTest.signIn, AgreementTest, ClientDeeplinksTest.
 */
class LoginFlowTest : AppTest() {
    private fun BaseViewModel<*>.messages() =
        mutableListOf<Notification>().also { list -> notificationLiveData.observeForever { list += it } }

    /** The launcher's login screen, past onboarding with the seeded client's phone. */
    private fun UnauthRegistrationActivity.toLogin(): LoginViewModel {
        shown(R.id.OnboardingPhoneFragment).vm<OnboardingPhoneViewModel>().run {
            onPhoneChange("9161234567")
            onButtonClick()
        }
        return shown(R.id.loginFragment).vm<LoginViewModel>()
    }

    private fun pinStored() = get<AuthCredentialRepository>(AuthCredentialRepository::class.java).isPincodeAuthAvailable()

    @Test
    fun theLoginRefusesAWrongPasswordAndABlockedClient() {
        val login = launch().toLogin()
        val messages = login.messages()
        login.onPasswordChanged("Invest2023!")
        login.onLoginPressed()
        waitUntil { messages.size == 1 }
        assertEquals(R.string.bad_phone_credentials, messages[0].message.resId)

        login.onTypeLoginChanged(isActivePhone = false)
        login.onLoginChanged("petrov.pp")
        login.onPasswordChanged("Petrov2024!")
        login.onLoginPressed()
        waitUntil { messages.size == 2 }
        assertEquals("Доступ в личный кабинет ограничен", messages[1].message.text)
    }

    @Test
    fun theNewPinsRulesThenFiveWrongPinsLeadBackToTheLogin() {
        val launcher = launch()
        launcher.toLogin().run {
            onPasswordChanged("Invest2024!")
            onLoginPressed()
        }
        launcher.confirmWithCode()
        launcher.shown(R.id.PinCreateFragment).vm<PinCreateViewModel>().run {
            val messages = messages()
            onPinUpdated("1111") // a digit three times over
            waitUntil { messages.size == 1 }
            onPinUpdated("2580")
            onPinUpdated("2581") // a different repeat starts over
            waitUntil { messages.size == 2 }
            assertEquals(listOf(R.string.pin_create_incorrect_error, R.string.pin_create_error), messages.map { it.message.resId })
            assertFalse(pinStored())
            createPin()
        }
        launcher.enterApp()

        endProcess()
        val again = launch()
        again.shown(R.id.pinAuthFragment).vm<PinAuthViewModel>().run {
            val messages = messages()
            for (attempt in 1..5) {
                onPinChanged("0000")
                waitUntil { messages.size == attempt }
            }
            assertEquals(List(4) { R.string.pin_error } + R.string.pin_error_limit, messages.map { it.message.resId })
        }
        again.shown(R.id.loginFragment)
        assertFalse(pinStored())
    }

    @Test
    fun wrongPinsAreCountedOnAfterTheAppRestarts() {
        signIn()
        endProcess()
        launch().shown(R.id.pinAuthFragment).vm<PinAuthViewModel>().run {
            val messages = messages()
            for (attempt in 1..3) {
                onPinChanged("0000")
                waitUntil { messages.size == attempt }
            }
        }
        // after a restart the PIN screen makes a new interactor: two more wrong PINs, and the fifth ends the PIN
        val restarted = PincodeLoginInteractor()
        assertThrows(InvalidPinException::class.java) { runBlocking(Dispatchers.IO) { restarted("0000", true) } }
        assertThrows(PincodeAuthLimitExceedException::class.java) { runBlocking(Dispatchers.IO) { restarted("0000", true) } }
        assertFalse(pinStored())
    }

    @Test
    fun theCodeScreenHoldsTheResendForItsTimeTakesTheCodeFromTheSmsAndRefusesAWrongOne() {
        val launcher = launch()
        launcher.toLogin().run {
            onPasswordChanged("Invest2024!")
            onLoginPressed()
        }
        val (_, screen) = launcher.openCodeScreen()
        val otp = screen.showing<OtpFragment>().vm<OtpViewModel>()
        val messages = otp.messages()
        val state = { otp.viewState.value!! }
        waitUntil { state().secondsToResend > 5 }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(state().secondsToResend - 5L))
        assertFalse(state().actionState.isEnabled) // the resend is held while the timer runs
        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(0, state().secondsToResend)
        assertTrue(state().actionState is ActionState.Resend && state().actionState.isEnabled)

        // the SMS Retriever's consent screen hands back the message, and its code fills the field
        // (Play services sends with its SEND permission, which the receiver requires)
        screen.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("consent")),
            SmsRetriever.SEND_PERMISSION)
        var asked: Intent? = null
        waitUntil { shadowOf(screen).nextStartedActivityForResult?.intent?.also { asked = it }?.action == "consent" }
        shadowOf(screen).receiveResult(asked!!, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Код 4322 для входа"))
        assertEquals("4322", state().otpCode)
        assertTrue(state().actionState is ActionState.Sign)

        otp.onActionClicked() // the server refuses the wrong code
        waitUntil { messages.isNotEmpty() }
        assertEquals("Неверный код подтверждения", messages.single().message.text)
        assertEquals("", state().otpCode)

        otp.updateCode("43") // with the code cut short the button resends, and the timer starts over
        otp.onActionClicked()
        waitUntil { state().secondsToResend > 0 }
    }
}
