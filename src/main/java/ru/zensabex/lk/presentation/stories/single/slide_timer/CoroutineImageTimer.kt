/*
 * Counts slide seconds in a coroutine on the main thread and reports progress once per second.
 * Pausing cancels the job, and resumeOrStart launches a new one that continues from the saved
 * second count.
 */
package ru.zensabex.lk.presentation.stories.single.slide_timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoroutineImageTimer(
    private val coroutineScope: CoroutineScope,
    private val durationSeconds: Float,
    private val onProgress: (progress: Float) -> Unit,
    private val onComplete: () -> Unit,
) : SlideTimer {

    private var job: Job? = null
    /**
     * Seconds counted so far, kept across pauses so a restart does not begin again at zero.
     */
    private var currentDuration: Float = 0f

    override fun cancel() {
        job?.cancel()
    }

    override fun resume() {
        // Resuming is done by resumeOrStart, which restarts the timer from the current position
    }

    override fun pause() {
        job?.cancel()
    }

    override fun resumeOrStart() {
        startTimer()
    }

    private fun startTimer() {
        // Cancelling first keeps two loops from advancing the count at the same time.
        job?.cancel()
        job = coroutineScope.launch(Dispatchers.Main) {
            while (true) {
                // With durationSeconds 5, ticks report 0, 0.2 and so on up to 1. onComplete runs
                // on the tick where the count is 5, and the loop stops one second later at 6.
                if (currentDuration == durationSeconds + 1) break

                if (currentDuration == durationSeconds) {
                    onComplete()
                }

                val progress = currentDuration / durationSeconds

                onProgress(progress)
                currentDuration += 1f
                delay(1000)
            }
        }
    }
}
