package ru.zensabex.lk.presentation.login

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.analytics.flow.LoginType
import ru.zensabex.lk.domain.model.auth.LoginScreenInputType
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.otp.ActionState
import ru.zensabex.lk.presentation.otp.OtpViewEvent
import ru.zensabex.lk.presentation.otp.OtpViewModel
import ru.zensabex.lk.presentation.pincode.auth.PinAuthViewEvents
import ru.zensabex.lk.presentation.pincode.auth.PinAuthViewModel
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination
import ru.zensabex.lk.presentation.pincode.create.PinCreateEvent
import ru.zensabex.lk.presentation.pincode.create.PinCreateViewModel
import ru.zensabex.presentation.base.Notification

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
    fun loginAndPasswordAskForTheSmsCodeAndThenForANewPin() {
        val login = LoginViewModel(LoginScreenInputType.ALL_TYPES)
        val loginEvents = events(login)
        login.onTypeLoginChanged(isActivePhone = false)
        login.onLoginChanged("ivanov.ii ")
        login.onPasswordChanged("Invest2024!")
        login.onLoginPressed()
        env.awaitUntil { loginEvents.isNotEmpty() }
        val action = (loginEvents.single() as LoginViewEvents.Otp).action

        val otp = OtpViewModel(action)
        val otpEvents = events(otp)
        otp.viewState.observeForever { }
        env.awaitUntil { otp.viewState.value!!.secondsToResend in 1..60 }
        assertTrue(otp.viewState.value!!.actionState is ActionState.Resend)
        otp.updateCode("4321")
        otp.onActionClicked()
        env.awaitUntil { otpEvents.isNotEmpty() }

        login.onOtpResult((otpEvents.single() as OtpViewEvent.Success).result)
        env.awaitUntil { loginEvents.size == 2 }
        val pin = loginEvents.last() as LoginViewEvents.ShowSetPinCode
        assertEquals(LoginType.Login, pin.analyticsType)
        assertEquals(env.credentials.getRefreshToken(), pin.token)
    }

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
        otp.viewState.observeForever { }
        env.awaitUntil { otp.dataViewState.value!!.phone != null && otp.viewState.value!!.secondsToResend > 0 }
        otp.updateCode("1111")
        otp.onActionClicked()
        env.awaitUntil { otpMessages.isNotEmpty() }
        assertEquals("Неверный код подтверждения", otpMessages.single().message.text)
        otp.updateCode("4321")
        otp.onActionClicked()
        env.awaitUntil { otpEvents.isNotEmpty() }
        assertTrue(otpEvents.single() is OtpViewEvent.Success)

        val unlock = PinAuthViewModel()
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
}
