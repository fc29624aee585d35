package ru.zensabex.feature.settings.presentation.sub.app_settings

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.ExpiredStubAccountInfo
import ru.zensabex.core.domain.model.AppSettings
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.pro_notice.domain.GetProNoticeBannerInteractor
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.presentation.base.BaseViewModel

/** Job 67: the security settings load, and switching the PIN off shows the settings as stored afterwards. */
@RunWith(RobolectricTestRunner::class)
class SettingsAppViewModelTest {
    private var stored = AppSettings(
        chart = false, showClosedProducts = false, cfaAvailable = null, showPushes = false,
        systemPushEnabled = true, additionalLogin = "", hasPin = true, enterByFingerprint = true,
        enterByPin = true, allowScreenshots = true,
    )
    private var investorFails = false
    private var scopeAvailable = true
    private val sentEvents = mutableListOf<Pair<String, Map<String, String>>>()

    private val usecase = object : SettingsFeatureUsecase {
        override suspend fun updateChart(isEnable: Boolean) { stored = stored.copy(chart = isEnable) }
        override suspend fun updateEnterByFingerprint(isEnable: Boolean) { stored = stored.copy(enterByFingerprint = isEnable) }
        override suspend fun updatePushes(isEnable: Boolean) { stored = stored.copy(showPushes = isEnable) }
        override suspend fun disablePin() { stored = stored.copy(hasPin = false, enterByPin = false, enterByFingerprint = false) }
        override suspend fun updateAllowScreenshots(isEnable: Boolean) { stored = stored.copy(allowScreenshots = isEnable) }
        override suspend fun updateShowClosedProducts(showClosed: Boolean) { stored = stored.copy(showClosedProducts = showClosed) }
        override suspend fun updateShowCfaOnMain(showClosed: Boolean) { stored = stored.copy(cfaAvailable = showClosed) }
        override suspend fun getAppSettings() = stored
        override fun onABAccountsUpdated() = Unit
    }

    private val investors = object : InvestorInfoRepository {
        override suspend fun getEmailPromoStatus(): EmailVerificationStatus? = null
        override suspend fun getInvestorInfo(): Investor {
            if (investorFails) error("no investor")
            return Investor(
                "Анна", "Сергеевна", "Петрова", null, null, null, "Петрова Анна Сергеевна",
                PublicOfficial.OTHER, null, null, false, null, null, null, null, false,
                EmailVerificationStatus.AVAILABLE, true,
            )
        }
    }

    private val scopes = object : ScopeStrategy {
        override fun hasRole(role: ScopeRole) = false
        override fun scopeIsAvailable(vararg scopes: ScopeType) = scopeAvailable
        override fun scopesIsAvailable(scopes: List<ScopeType>) = scopeAvailable
        override fun isAnyScopeAvailable(vararg scopes: ScopeType) = scopeAvailable
        override fun getRoles(): List<ScopeRole> = emptyList()
        override fun isUserBlocked() = false
    }

    private val accounts = object : AccountProvider {
        override val account = ExpiredStubAccountInfo
        override fun clearAccount() = Unit
    }

    private val transport = object : AnalyticsTransport {
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) { sentEvents += event to params }
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    }

    private val loggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) = Unit
        }
    }

    private fun viewModel() = SettingsAppViewModel(
        SettingsAppArgs(), loggerBuilder, investors, usecase,
        object : GetProNoticeBannerInteractor { override suspend fun invoke(): Boolean? = null },
        scopes, SettingsFlow(transport), accounts,
    )

    /** The loads run on the IO dispatcher and hand their results to the main looper. */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun thePinIsSwitchedOffAndTheScreenShowsTheStoredSettings() {
        val vm = viewModel()
        var event: SettingsAppViewEvent? = null
        vm.viewEvents.observeForever { event = it }
        settle { vm.viewState.value?.settingsEditable == true }

        val loaded = vm.viewState.value!!
        assertEquals("Анна Сергеевна", loaded.displayName)
        assertEquals(true, loaded.hasPin)
        assertTrue(loaded.enterByPin)
        assertFalse(loaded.changePasswordAvailable)

        vm.onPinClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SettingsAppViewEvent.OpenAuthFor.ChangePin, event)

        vm.disablePin()
        settle { vm.viewState.value?.hasPin == false }
        val after = vm.viewState.value!!
        assertEquals(false, after.hasPin)
        assertFalse(after.enterByPin)
        assertEquals(false, after.enterByFingerprint)
        assertTrue(sentEvents.any { it.first == "af_cabinet_profile_pincode_click" && it.second["af_pincode"] == "0" })
    }

    @Test
    fun aFailedLoadShowsAnErrorAndLeavesTheSettingsLocked() {
        investorFails = true
        val vm = viewModel()
        var shown = 0
        var event: SettingsAppViewEvent? = null
        vm.notificationLiveData.observeForever { shown++ }
        vm.viewEvents.observeForever { event = it }
        settle { shown > 0 }

        assertEquals(1, shown)
        assertFalse(vm.viewState.value!!.settingsEditable)
        vm.onPinClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(event)
    }
}
