package ru.zensabex.lk.application.deeplink

import com.my.tracker.MyTracker
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.data.dto.safeConvertDeeplinkAction
import ru.zensabex.lk.application.AppsFlyerWrapper
import ru.zensabex.lk.domain.FirstStartAppDetector
import ru.zensabex.lk.domain.interactor.registration.OnAppsFlyerDeeplinkInteractor

public class AppsFlyerDeeplinkProcessor(
    private val firstStartAppDetector: FirstStartAppDetector =
        KoinJavaComponent.get(FirstStartAppDetector::class.java, null),
    private val onAppsFlyerDeeplinkInteractor: OnAppsFlyerDeeplinkInteractor =
        KoinJavaComponent.get(OnAppsFlyerDeeplinkInteractor::class.java, null),
    private val buildInfo: BuildInformation = KoinJavaComponent.get(BuildInformation::class.java, null)
) {

    // The tracker deeplink wins over the AppsFlyer one; a timeout or any failure yields null.
    public suspend fun getAction(): DeeplinkAction? = runCatching {
        coroutineScope {
            run {
                // Started before the AppsFlyer call so both lookups run concurrently, each under
                // the same timeout.
                val myTrackerJob = async { getMyTrackerAction(timeout) }

                val appsFlyerAction = withTimeoutOrNull(timeout) { getAppsFlyerAction() }
                myTrackerJob.await() ?: appsFlyerAction
            }
        }
    }.getOrNull()

    internal suspend fun getAppsFlyerAction(): DeeplinkAction? {
        val data: AppsFlyerData = AppsFlyerWrapper.registerDeeplink() ?: return null
        // The interactor receives the data even when af_dp is missing and the conversion yields
        // nothing.
        onAppsFlyerDeeplinkInteractor(data)

        return data.path.safeConvertDeeplinkAction()
    }

    /**
     * Recomputed on every access, so it follows the detector's current first-launch state.
     */
    private val timeout: Duration
        get() = when {
            // A zero timeout makes withTimeout fail at once, so UI tests always get a null action.
            buildInfo.isUITest -> 0.seconds
            firstStartAppDetector.isFirstLaunch -> 15.seconds
            else -> 4.seconds
        }
}

// Waits for the MyTracker attribution deeplink; yields null on timeout or any failure.
suspend fun getMyTrackerAction(timeout: Duration): DeeplinkAction? {
    // runCatching turns the timeout exception and any listener failure into null, so callers only
    // see a missing action.
    return runCatching {
        withTimeout(timeout) {
            try {
                suspendCancellableCoroutine<DeeplinkAction?> { continuation ->
                    MyTracker.setAttributionListener {
                        // The first attribution callback resumes the suspended caller with the
                        // converted deeplink action.
                        if (continuation.isActive) continuation.resume(safeConvertDeeplinkAction(it.deeplink))
                    }
                }
            } finally {
                // Cleared however the wait ends, so the listener never holds a finished continuation.
                MyTracker.setAttributionListener(null)
            }
        }
    }.getOrNull()
}
