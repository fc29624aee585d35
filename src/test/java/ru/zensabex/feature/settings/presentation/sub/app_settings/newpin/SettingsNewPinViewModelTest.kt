package ru.zensabex.feature.settings.presentation.sub.app_settings.newpin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.BiometricState
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.feature.settings.presentation.sub.app_settings.utils.isPinValid
import ru.zensabex.presentation.base.BaseViewModel

/** Job 67: a new PIN is entered twice in the settings, and only a confirmed, not too simple PIN is saved. */
@RunWith(RobolectricTestRunner::class)
class SettingsNewPinViewModelTest {
    private val savedPins = mutableListOf<String>()
    private var fingerprintConfirmed = false
    private val sentEvents = mutableListOf<String>()

    private val credentials = object : AuthCredentialRepository {
        override fun checkPin(pin: String) = savedPins.lastOrNull() == pin
        override fun clearRemoveSimpleAuthCredentials() = Unit
        override fun getBiometricState() = BiometricState.AVAILABLE
        override fun getRefreshToken(): String? = null
        override fun isFingerprintConfirmed() = fingerprintConfirmed
        override fun isPincodeAuthAvailable() = savedPins.isNotEmpty()
        override fun savePin(pin: String) { savedPins += pin }
        override fun savePinAuth(pin: String, token: String) { savedPins += pin }
        override fun setFingerprintConfirmed(value: Boolean) { fingerprintConfirmed = value }
        override fun setRefreshToken(token: String?) = Unit
    }

    private val transport = object : AnalyticsTransport {
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) { sentEvents += event }
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    }

    private val loggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) = Unit
        }
    }

    private fun viewModel(setFinger: Boolean) =
        SettingsNewPinViewModel(setFinger, loggerBuilder, credentials, SettingsFlow(transport))

    @Test
    fun aPinRepeatedTwiceIsSavedAndTurnsOnTheFingerprint() {
        val vm = viewModel(setFinger = true)
        var event: SettingsNewPinViewEvents? = null
        vm.viewEvents.observeForever { event = it }

        vm.onPinUpdated("2580")
        assertTrue(vm.viewState.value is SettingsNewPinViewState.SecondPin)
        vm.onPinUpdated("2580")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("2580"), savedPins)
        assertTrue(fingerprintConfirmed)
        assertEquals(SettingsNewPinViewEvents.ShowSuccess, event)
        assertTrue("af_cabinet_profile_pincode_click" in sentEvents)
    }

    @Test
    fun aSimplePinOrADifferentRepeatStartsOverAndSavesNothing() {
        val vm = viewModel(setFinger = false)
        var shown = 0
        vm.notificationLiveData.observeForever { shown++ }

        vm.onPinUpdated("1234")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.viewState.value is SettingsNewPinViewState.FirstPin)
        assertNull(vm.viewState.value?.currentCode)
        assertEquals(1, shown)

        vm.onPinUpdated("2580")
        vm.onPinUpdated("2581")
        assertTrue(vm.viewState.value is SettingsNewPinViewState.FirstPin)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, shown)
        assertTrue(savedPins.isEmpty())
        assertFalse(fingerprintConfirmed)
    }

    @Test
    fun pinRulesRejectRunsAndRepeatedDigits() {
        listOf("1234", "4321", "123", "1112", "5155").forEach { assertFalse(it, isPinValid(it)) }
        listOf("2580", "1122", "9021").forEach { assertTrue(it, isPinValid(it)) }
    }
}
