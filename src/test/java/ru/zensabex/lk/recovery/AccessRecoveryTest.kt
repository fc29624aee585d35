package ru.zensabex.lk.recovery

import org.junit.After
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.presentation.otp.ActionState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.otp.OtpViewEvent
import ru.zensabex.lk.presentation.otp.OtpViewModel
import ru.zensabex.lk.recovery.domain.AccessRecoverySecureAction
import ru.zensabex.lk.recovery.domain.AccessRecoverySecureActionResult
import ru.zensabex.lk.recovery.domain.RecoveryInfo

/** Job 18: access is recovered by phone and passport with the SMS code; unknown data ends the OTP step with the server's message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class AccessRecoveryTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    private fun recovery(passport: String): Pair<OtpViewModel, MutableList<OtpViewEvent>> {
        val action = AccessRecoverySecureAction(RecoveryInfo(PassportId.create(passport)!!, MobilePhone("9161234567")))
        val vm = OtpViewModel(action)
        val events = mutableListOf<OtpViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }
        return vm to events
    }

    @Test
    fun theCodeRecoversTheLogin() {
        val (vm, events) = recovery("4510123456")
        env.awaitUntil { vm.viewState.value!!.secondsToResend > 0 }
        vm.updateCode("4321")
        vm.onActionClicked()
        env.awaitUntil { events.isNotEmpty() }

        val result = (events.single() as OtpViewEvent.Success).result as AccessRecoverySecureActionResult.Success
        assertEquals("ivanov.ii", result.info.login)
        assertEquals("+7 916 ***-**-67", result.info.maskedPhone)
    }

    @Test
    fun resendWaitsForTheTimerAndAFullCodeTurnsTheButtonToSign() {
        val (vm, _) = recovery("4510123456")
        env.awaitUntil { vm.viewState.value!!.secondsToResend == 30 }
        assertFalse(vm.viewState.value!!.actionState.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertEquals(18, vm.viewState.value!!.secondsToResend)
        vm.updateCode("43")
        assertTrue(vm.viewState.value!!.actionState is ActionState.Resend)
        vm.updateCode("4321")
        assertTrue(vm.viewState.value!!.actionState is ActionState.Sign)
        vm.updateCode("")

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18))
        assertTrue(vm.viewState.value!!.actionState.isEnabled)
    }

    @Test
    fun anUnknownPassportEndsTheStepWithTheServersMessage() {
        val (_, events) = recovery("4510000001")
        env.awaitUntil { events.isNotEmpty() }

        val result = (events.single() as OtpViewEvent.Success).result as AccessRecoverySecureActionResult.Error
        assertEquals("Клиент с такими паспортом и телефоном не найден", result.message)
    }
}
