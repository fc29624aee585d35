package ru.zensabex.lk.presentation.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.analytics.flow.LoginType
import ru.zensabex.lk.domain.model.auth.LoginScreenInputType
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.otp.ActionState
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.otp.OtpViewEvent
import ru.zensabex.lk.presentation.otp.OtpViewModel
import ru.zensabex.lk.presentation.pincode.auth.PinAuthViewEvents
import ru.zensabex.lk.presentation.pincode.auth.PinAuthViewModel
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination
import ru.zensabex.lk.presentation.pincode.create.PinCreateEvent
import ru.zensabex.lk.presentation.pincode.create.PinCreateViewModel
import ru.zensabex.presentation.base.Notification
import ru.zensabex.presentation.common.FragmentContainerActivity

/** Jobs 14–17: sign-in with the SMS code, the PIN, the user agreement signed with a code, and the PIN unlock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class LoginFlowTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    private fun <E> events(vm: ru.zensabex.presentation.base.BaseViewModel<E>) =
        mutableListOf<E>().also { list -> vm.viewEvents.observeForever { list += it } }

    private fun messages(vm: ru.zensabex.presentation.base.BaseViewModel<*>) =
        mutableListOf<Notification>().also { list -> vm.notificationLiveData.observeForever { list += it } }

    @Test
    fun aNewPinLeadsToTheAgreementSignedWithACodeAndThenUnlocksTheApp() {
        val token = env.signIn().refreshToken.value
        val create = PinCreateViewModel(PinCreateArgs(token, PinCreateDestination.MainScreen(skipAgreement = false), LoginType.Login))
        val createEvents = events(create)
        create.onPinUpdated("2580")
        create.onPinUpdated("2580")
        env.awaitUntil { createEvents.isNotEmpty() }
        val agreement = createEvents.single() as PinCreateEvent.ShowAgreement
        assertEquals("2580", env.credentials.pin)

        val otp = OtpViewModel(SecureAction.Agreement(agreement.token))
        val otpEvents = events(otp)
        val otpMessages = messages(otp)
        env.awaitUntil { otp.dataViewState.value!!.phone != null && otp.viewState.value!!.secondsToResend > 0 }
        otp.updateCode("1111")
        otp.onActionClicked()
        env.awaitUntil { otpMessages.isNotEmpty() }
        assertEquals("Неверный код подтверждения", otpMessages.single().message.text)
        otp.updateCode("4321")
        otp.onActionClicked()
        env.awaitUntil { otpEvents.isNotEmpty() }
        assertTrue(otpEvents.single() is OtpViewEvent.Success)

        val unlock = PinAuthViewModel() // the server keeps the signed agreement, so the unlock skips it
        val unlockEvents = events(unlock)
        unlock.onPinChanged("2580")
        env.awaitUntil { unlockEvents.isNotEmpty() }
        assertEquals(PinAuthViewEvents.ShowMainScreen, unlockEvents.single())
    }

    @Test
    fun pinRules() {
        val token = env.signIn().refreshToken.value
        val create = PinCreateViewModel(PinCreateArgs(token, PinCreateDestination.MainScreen(skipAgreement = true), LoginType.Login))
        val createMessages = messages(create)
        create.onPinUpdated("1234") // too simple
        env.awaitUntil { createMessages.size == 1 }
        create.onPinUpdated("2580")
        create.onPinUpdated("2581") // a different repeat starts over
        env.awaitUntil { createMessages.size == 2 }
        assertEquals(null, env.credentials.pin)

        env.credentials.savePinAuth("2580", token)
        val unlock = PinAuthViewModel()
        val unlockEvents = events(unlock)
        val unlockMessages = messages(unlock)
        for (attempt in 1..4) {
            unlock.onPinChanged("0000")
            env.awaitUntil { unlockMessages.size == attempt }
        }
        assertTrue(unlockEvents.isEmpty())
        unlock.onPinChanged("0000")
        env.awaitUntil { unlockEvents.isNotEmpty() }
        assertEquals(PinAuthViewEvents.ShowLogin, unlockEvents.single())
        assertEquals(null, env.credentials.pin)
    }

    @Test
    fun aBlockedClientIsToldSoOnLoginAndWarnedOnPinUnlock() {
        val login = LoginViewModel(LoginScreenInputType.ALL_TYPES)
        val loginMessages = messages(login)
        login.onTypeLoginChanged(isActivePhone = false)
        login.onLoginChanged("petrov.pp")
        login.onPasswordChanged("Petrov2024!")
        login.onLoginPressed()
        env.awaitUntil { loginMessages.isNotEmpty() }
        assertEquals("Доступ в личный кабинет ограничен", loginMessages.single().message.text)

        env.credentials.savePinAuth("2580", "token")
        val unlock = PinAuthViewModel()
        val unlockEvents = events(unlock)
        unlock.onAuthFailure(ApiError.Auth.BlockedUser("Доступ в личный кабинет ограничен"))
        env.awaitUntil { unlockEvents.isNotEmpty() }
        assertEquals(PinAuthViewEvents.ShowBlockWarning, unlockEvents.single())
        assertEquals(null, env.credentials.pin)
    }

    @Test
    fun theOtpScreenHoldsTheResendForItsTimeAndTakesTheCodeFromTheSms() {
        val token = env.signIn().refreshToken.value
        val intent = OtpFragment.Contract().createIntent(env.app, SecureAction.Agreement(token))
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().use { controller ->
            val screen = controller.get().supportFragmentManager.findFragmentById(FragmentContainerActivity.CONTAINER_ID)!!
            val otp = ViewModelProvider(screen)[OtpViewModel::class.java]
            val state = { otp.viewState.value!! }
            env.awaitUntil { state().secondsToResend == 30 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
            assertFalse(state().actionState.isEnabled) // resend is held while the timer runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals(0, state().secondsToResend)
            assertTrue(state().actionState is ActionState.Resend && state().actionState.isEnabled)

            // the SMS Retriever's consent screen hands back the message, and its code fills the field
            val consent = Intent("consent")
            env.app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
            shadowOf(Looper.getMainLooper()).idle()
            val asked = shadowOf(controller.get()).nextStartedActivityForResult
            assertEquals("consent", asked.intent.action)
            shadowOf(controller.get()).receiveResult(asked.intent, Activity.RESULT_OK,
                Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Код 4321 для подписания соглашения"))
            assertEquals("4321", state().otpCode)
            assertTrue(state().actionState is ActionState.Sign)

            otp.updateCode("43") // with the code cut short the button resends, and the timer starts over
            otp.onActionClicked()
            env.awaitUntil { state().secondsToResend == 30 }
            assertEquals("", state().otpCode)
        }
    }
}
