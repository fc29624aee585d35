/*
 * Runs the final screen of a subscription change. On creation it reports the affected contract ids
 * to analytics. When the screen calls checkPush, it decides whether to suggest enabling pushes or
 * to close. The settings read runs through launchIO, and the resulting event is posted from a
 * main-thread coroutine. Any dependency not passed in is fetched from Koin.
 */
package ru.zensabex.pro_notice.presentation.subscription_final

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.pro_notice.analytics.ProNoticeFlow

internal class ProNoticeFinalViewModel(
    val args: ProNoticeFinalArgs,
    private val settingsFeatureUsecase: SettingsFeatureUsecase = KoinJavaComponent.get(SettingsFeatureUsecase::class.java),
    private val analytics: ProNoticeFlow = KoinJavaComponent.get(ProNoticeFlow::class.java),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
) : BaseViewModel<ProNoticeFinalEvent>() {

    init {
        sendAnalytics()
    }

    /**
     * A new logger is built from the builder for this ViewModel on every access.
     */
    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    fun checkPush() {
        launchIO(true) {
            runCatching {
                settingsFeatureUsecase.getAppSettings()
            }.also { result ->
                // Success handling runs on the main thread
                viewModelScope.launch(Dispatchers.Main) {
                    result.onSuccess { settings ->
                        val systemPushEnabled = settings.systemPushEnabled
                        val showPushes = settings.showPushes
                        // A cancellation flow always closes the screen, whatever the push settings
                        // are.
                        if (args.isCancelSubscription) {
                            post(ProNoticeFinalEvent.CloseFinal)
                        } else {
                            // Only when both flags are true does the screen close. For example,
                            // showPushes true with systemPushEnabled false still suggests pushes.
                            if (!showPushes || !systemPushEnabled) {
                                post(ProNoticeFinalEvent.ShowSuggestPush)
                            } else {
                                post(ProNoticeFinalEvent.CloseFinal)
                            }
                        }
                    }
                }
            }.onFailure {
                // Cancellation is dropped silently: nothing is logged and no event is posted.
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        post(ProNoticeFinalEvent.CloseFinal)
                    }
                }
            }
        }
    }

    /**
     * The push update is fire-and-forget, so CloseFinal is posted without waiting for it. A denied
     * grant just closes.
     */
    fun setPushEnable(granted: Boolean) {
        if (granted) {
            launchAndForget {
                settingsFeatureUsecase.updatePushes(true)
            }
        }
        post(ProNoticeFinalEvent.CloseFinal)
    }

    private fun sendAnalytics() {
        // A tariff change reports only the enabled ids. Otherwise the enabled and disabled ids are
        // sent as two separate events.
        if (args.type == ProNoticeFinalType.CHANGE_TARIFF) {
            analytics.changeTariff(args.enabledContracts.map { it.id })
        } else {
            analytics.activateSubscription(args.enabledContracts.map { it.id })
            analytics.deactivateSubscription(args.disabledContracts.map { it.id })
        }
    }
}
