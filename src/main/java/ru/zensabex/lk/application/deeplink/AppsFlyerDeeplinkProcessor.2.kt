package ru.zensabex.lk.application.deeplink

import com.my.tracker.MyTracker
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.time.Duration
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.data.dto.safeConvertDeeplinkAction

// Waits for the MyTracker attribution deeplink; yields null on timeout or any failure.
suspend fun getMyTrackerAction(timeout: Duration): DeeplinkAction? {
    // runCatching turns the timeout exception and any listener failure into null, so callers only
    // see a missing action.
    return runCatching {
        withTimeout(timeout) {
            suspendCancellableCoroutine { continuation ->
                MyTracker.setAttributionListener {
                    // The first attribution callback resumes the suspended caller with the
                    // converted deeplink action.
                    continuation.resume(safeConvertDeeplinkAction(it.deeplink))
                }
            }
        }
    }.getOrNull()
}
