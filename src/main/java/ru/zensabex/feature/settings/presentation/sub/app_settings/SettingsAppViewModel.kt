package ru.zensabex.feature.settings.presentation.sub.app_settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.data.pro_notice.domain.GetProNoticeBannerInteractor
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

internal class SettingsAppViewModel(
    private val args: SettingsAppArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java),
    private val settingsFeatureUsecase: SettingsFeatureUsecase =
        KoinJavaComponent.get(SettingsFeatureUsecase::class.java),
    private val getProNoticeBannerInteractor: GetProNoticeBannerInteractor =
        KoinJavaComponent.get(GetProNoticeBannerInteractor::class.java),
    private val scopeStrategy: ScopeStrategy = KoinJavaComponent.get(ScopeStrategy::class.java),
    private val settingsFlow: SettingsFlow = KoinJavaComponent.get(SettingsFlow::class.java),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
) : BaseViewModel<SettingsAppViewEvent>() {
    private val _viewState = NotNullMutableLiveData(SettingsAppViewState())
    private var state by _viewState.delegate()
    val viewState: LiveData<SettingsAppViewState> = _viewState

    /**
     * A new logger is built on every access.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * The two loads run independently, so a banner failure leaves the settings state untouched.
     */
    init {
        loadInitial()
        loadProNoticeBanner()
    }

    fun refresh() {
        launchIO {
            execute(
                body = { load() },
                success = { mutateState { loadInitialDone(it) } },
                error = { mutateState { processError(it) } },
            )
        }
    }

    /**
     * Returns the Job so the caller can wait for the reload after the permission dialog.
     */
    fun refreshAfterRequestPushPermission(): Job = launchIO {
        execute(
            body = { load() },
            success = { mutateState { loadInitialDoneAfterRequestPushPermission(it) } },
            error = { mutateState { processErrorAfterRequestPermission(it) } },
        )
    }

    /**
     * The four calls run in sequence, and any failure sends the whole load to the caller's error
     * handler. hasLogin is true only for an AuthAccountInfo with a non-null login.
     */
    private suspend fun load(): SettingsAppViewState {
        val investorInfo = investorInfoRepository.getInvestorInfo()
        val settings = settingsFeatureUsecase.getAppSettings()
        val scopeIsAvailable = scopeStrategy.scopeIsAvailable(ScopeType.SETTINGS_LOGIN)
        val account = accountProvider.account as? AuthAccountInfo
        return SettingsAppViewState(
            displayFullName = investorInfo.displayFullName,
            scopeIsAvailable = scopeIsAvailable,
            hasLogin = account?.login != null,
        ).setFrom(settings)
    }

    private fun processDeeplinks(args: SettingsAppArgs) {
        // Shake pushes are started only when the args ask for it and shakePushes has not been set
        // yet.
        if (args.showPush && state.shakePushes == null) {
            viewModelScope.launch { processShakePushes() }
        }
    }

    fun onChartClicked() = ifUserCanChangeSettings {
        // The local state flips before the write is launched, so the UI changes without waiting
        // for persistence.
        val showChart = state.chart
        state = state.copy(chart = !showChart)
        launchAndForget { settingsFeatureUsecase.updateChart(!showChart) }
    }

    fun onShowClosedProducts() = ifUserCanChangeSettings {
        val showClosedProducts = state.showClosedProducts
        state = state.copy(showClosedProducts = !showClosedProducts)
        launchAndForget { settingsFeatureUsecase.updateShowClosedProducts(!showClosedProducts) }
    }

    /**
     * This is not gated by settingsEditable. It does nothing while cfaAvailable is null.
     */
    fun onCfaClicked() {
        state.cfaAvailable?.let {
            state = state.copy(cfaAvailable = !it)
            launchAndForget { settingsFeatureUsecase.updateShowCfaOnMain(it.not()) }
        }
    }

    // Нужно проверить разрешение на пуши
    fun onPushClicked() = ifUserCanChangeSettings {
        // Only the app flag is checked here. The system permission is checked afterwards in
        // onPushClickedProceed.
        if (!state.showPushes) {
            // пушей нет, нужно спросить разрешение, и потом с ним продолжить
            post(SettingsAppViewEvent.RequestPushPermission)
        } else {
            // пуши были включены, и мы просто их отключаем
            onPushClickedProceed()
        }
    }

    // Логика отключения или возврата разрешения после проверки
    fun onPushClickedProceed() = ifUserCanChangeSettings {
        // Pushes count as on only when both the app flag and the system permission are on. If the
        // app flag is on but the system blocks notifications, the click goes to the
        // PushesSystemDisabled branch instead of disabling.
        val showPushes = state.showPushes && state.systemPushEnabled
        if (showPushes) {
            // пользователь пытается отключить пуши
            forceDisablePush()
        } else if (!state.systemPushEnabled) {
            // пользователь пытается включить пуши, но в системе запрещено показывать push-уведомления от нашего приложения
            // надо показать диалог, что нужно зайти в настройки и включить там
            post(SettingsAppViewEvent.PushesSystemDisabled)
        } else {
            // пользователь включает пуши, и разрешение на пуши уже есть
            state = state.copy(showPushes = true)
            settingsFlow.onPushSwitched(true)
            launchAndForget { settingsFeatureUsecase.updatePushes(true) }
        }
    }

    fun onAdditionalLoginClicked() = ifUserCanChangeSettings {
        post(SettingsAppViewEvent.OpenAuthFor.ChangeLogin)
    }

    fun onPassClicked() = ifUserCanChangeSettings {
        post(SettingsAppViewEvent.ChangePassword)
    }

    fun onEnterByFingerClicked() = ifUserCanChangeSettings {
        val enterByFinger = state.enterByFingerprint
        if (enterByFinger == null) {
            // кнопка заблокирована
            return@ifUserCanChangeSettings
        }
        val enterByPin = state.enterByPin

        settingsFlow.fingerPrintAction(enterByFinger)
        when {
            enterByFinger -> {
                // пользователь отключает вход по отпечатку
                post(SettingsAppViewEvent.DisableFingerPrint)
            }
            !enterByPin -> {
                // вход по отпечатку не включен, пин не установлен - загружаем страницу установки пина
                post(SettingsAppViewEvent.OpenAuthFor.SetPinAndFinger)
            }
            else -> {
                // пин уже установлен, но нужно еще раз быть авторизованным, чтобы включить вход по отпечатку
                post(SettingsAppViewEvent.OpenAuthFor.ResetFinger)
            }
        }
    }

    fun onPinClicked() = ifUserCanChangeSettings {
        settingsFlow.changePinCodeAction()
        // загружаем страницу установки пин кода для матча с авторизацией
        post(SettingsAppViewEvent.OpenAuthFor.ChangePin)
    }

    fun onScreenshotsClicked() = ifUserCanChangeSettings {
        val value = state.allowScreenshots.not()
        state = state.copy(allowScreenshots = value)
        // The new value is posted right away so the screen's secure mode changes along with the
        // switch.
        post(SettingsAppViewEvent.ApplySecure(value))
        launchAndForget { settingsFeatureUsecase.updateAllowScreenshots(value) }
    }

    /**
     * The choice depends only on the argument, not on the banner stored in the state.
     */
    fun onProNoticeClicked(hasActiveSubscription: Boolean) {
        if (hasActiveSubscription) {
            post(SettingsAppViewEvent.ShowProNoticeMain)
        } else {
            post(SettingsAppViewEvent.ShowProNoticeBenefits)
        }
    }

    /**
     * This bypasses the editable check and, unlike enabling, sends no settingsFlow event.
     */
    fun forceDisablePush() {
        state = state.copy(showPushes = false)
        launchAndForget { settingsFeatureUsecase.updatePushes(false) }
    }

    /**
     * Settings are re-read after disabling, so the state reflects what was actually persisted.
     */
    fun disablePin() {
        launchIO(true) {
            execute(
                body = {
                    settingsFeatureUsecase.disablePin()
                    settingsFeatureUsecase.getAppSettings()
                },
                success = { mutateState { disablePinDone(it) } },
                error = { mutateState { disablePinError(it) } },
            )
        }
    }

    fun switchFingerprint(enabled: Boolean) {
        val oldValue = state.enterByFingerprint
        // This is a no-op when the value is unchanged. A null old value never equals enabled, so
        // the write still happens.
        if (oldValue == enabled) return
        state = state.copy(enterByFingerprint = enabled)
        launchAndForget { settingsFeatureUsecase.updateEnterByFingerprint(enabled) }
    }

    private fun loadInitial() {
        launchIO {
            execute(
                body = { load() },
                success = {
                    mutateState {
                        // processDeeplinks runs only after a successful initial load, so a failed
                        // load never acts on the deeplink args.
                        mutateState {
                            val newState = loadInitialDone(it)
                            processDeeplinks(args)
                            newState
                        }
                    }
                },
                error = { mutateState { loadInitialError(it) } },
            )
        }
    }

    private fun loadProNoticeBanner() {
        launchIO {
            execute(
                body = {
                    getProNoticeBannerInteractor()
                },
                success = { mutateState { loadProNoticeBannerDone(it) } },
                error = { mutateState { loadProNoticeBannerError(it) } },
            )
        }
    }

    /**
     * Gated actions are silently dropped while settings are not editable, so callers get no
     * feedback.
     */
    private fun ifUserCanChangeSettings(action: () -> Unit) {
        if (state.settingsEditable) action()
    }
}
