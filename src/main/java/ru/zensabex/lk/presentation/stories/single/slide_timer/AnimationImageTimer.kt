/*
 * Drives a slide's progress with a ValueAnimator that runs from 0 to 1 over the given seconds,
 * passing each frame's fraction to onProgress and calling onComplete when the animation ends.
 */
package ru.zensabex.lk.presentation.stories.single.slide_timer

import android.animation.Animator
import android.animation.ValueAnimator
import java.util.concurrent.TimeUnit
import ru.zensabex.ui.utils.SimpleAnimatorListener

class AnimationImageTimer(
    durationSeconds: Long,
    onProgress: (progress: Float) -> Unit,
    onComplete: () -> Unit,
) : SlideTimer {

    private val currentAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
        // A null interpolator makes ValueAnimator run linearly, so progress tracks elapsed time.
        interpolator = null
        duration = TimeUnit.SECONDS.toMillis(durationSeconds)
        addUpdateListener {
            onProgress.invoke(it.animatedFraction)
        }

        addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                onComplete()
            }
        })
    }

    override fun cancel() {
        // Listeners are removed first because cancelling fires onAnimationEnd, which would
        // otherwise call onComplete.
        currentAnimation.removeAllListeners()
        currentAnimation.cancel()
    }

    override fun resume() {
        currentAnimation.resume()
    }

    override fun pause() {
        currentAnimation.pause()
    }

    override fun resumeOrStart() {
        with(currentAnimation) {
            // A running animation matches neither branch and is left as it is.
            when {
                isPaused -> resume()
                !isStarted -> start()
            }
        }
    }
}
