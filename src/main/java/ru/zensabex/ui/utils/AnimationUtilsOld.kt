/*
 * Animation helpers for views: a shared skeleton blink, fades that leave a view VISIBLE or GONE,
 * height changes driven by a ValueAnimator writing layoutParams.height, an animated ProgressBar
 * fill, and a check of the system animation scales. The fade helpers cancel any running animation
 * first, then call their callback when the animation ends, or at once when nothing needs to
 * animate.
 */
package ru.zensabex.ui.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.core.view.isVisible
import ru.zensabex.ui.R

/**
 * Loaded once and then reused by every view that starts a skeleton blink, so all of them share one
 * Animation instance.
 */
private var savedAnimation: Animation? = null

fun View.startSkeletonAnimation() {
    // The first call loads the blink animation and stores it; later calls reuse the stored one.
    startAnimation(savedAnimation ?: AnimationUtils.loadAnimation(context, R.anim.blink).also {
        savedAnimation = it
    })
}

/**
 * Анимация появления [View].
 *
 * @param duration устанавливает длительность анимации в миллисекундах.
 * @param onFinish callback, который будет вызван после завершения анимации.
 */
fun View.animateFadeIn(
    duration: Long = 300,
    onFinish: (() -> Unit)? = null
) {
    animation?.cancel()

    // A view that is already visible is not faded, and onFinish runs straight away.
    if (isVisible) {
        setVisible()
        onFinish?.invoke()
        return
    }

    AnimationUtils.loadAnimation(context, R.anim.fade_in)
        .apply { this.duration = duration }
        .apply {
            // The view becomes visible only when the animation starts; at the end the animation is
            // cleared before onFinish runs.
            setAnimationListener(SimpleAnimationListener(
                onStart = { setVisible() },
                onEnd = {
                    clearAnimation()
                    onFinish?.invoke()
                }
            ))
        }
        .also(::startAnimation)
}

/**
 * Анимация исчезновения [View].
 *
 * @param duration устанавливает длительность анимации в миллисекундах.
 * @param onFinish callback, который будет вызван после завершения анимации.
 */
fun View.animateFadeOut(
    duration: Long = 300,
    onFinish: (() -> Unit)? = null
) {
    animation?.cancel()

    // Only a visible view fades and is set GONE at the end; a hidden view is set GONE and onFinish
    // runs at once.
    if (isVisible) {
        AnimationUtils.loadAnimation(context, R.anim.fade_out)
            .also { animation -> animation.duration = duration }
            .apply {
                setAnimationListener(SimpleAnimationListener(
                    onEnd = {
                        setGone()
                        clearAnimation()
                        onFinish?.invoke()
                    }
                ))
            }
            .also(::startAnimation)
    } else {
        setGone()
        onFinish?.invoke()
    }
}

//region Анимация анимация высоты View.
fun View.expandToHeight(
    duration: Long,
    newHeight: Int? = null,
    onFinish: (() -> Unit)? = null
) {
    measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // Without newHeight the measured height is the target; if it equals the current height,
    // onFinish runs and nothing animates.
    val targetHeight = newHeight ?: measuredHeight
    if (targetHeight == height) {
        onFinish?.invoke()
        return
    }
    // Runs later on the view's message queue; the animation always starts from height 0, not from
    // the current height.
    post {
        setVisible()
        ValueAnimator.ofInt(0, targetHeight).apply {
            addUpdateListener { animator ->
                layoutParams.height = animator.animatedValue as Int
                requestLayout()
            }
            addListener(object : SimpleAnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    onFinish?.invoke()
                }
            })
            interpolator = DecelerateInterpolator()
            this.duration = duration
            start()
        }
    }
}
//endregion

/**
 * Анимация уменьшения высоты элемента до значения [targetHeight].
 *
 * @param duration устанавливает длительность анимации в миллисекундах.
 */
fun View.collapseToHeight(
    duration: Long,
    targetHeight: Int = 0,
    onFinish: (() -> Unit)? = null
) {
    // Animates from the current laid-out height down to targetHeight, 0 by default; equal heights
    // skip the animation.
    val currentHeight = height
    if (targetHeight == height) {
        onFinish?.invoke()
        return
    }

    val animator = ValueAnimator.ofInt(currentHeight, targetHeight).apply {
        this.duration = duration
        interpolator = DecelerateInterpolator()
        // When the animation ends the view is set visible, then onFinish runs.
        addListener(FinishAnimatorListener {
            setVisible()
            onFinish?.invoke()
        })
        addUpdateListener { animator ->
            layoutParams.height = animator.animatedValue as Int
            requestLayout()
        }
    }
    animator.start()
}

//region Анимация заполнения ProgressBar'r'а.
/**
 * Анимация заполнения для [ProgressBar].
 *
 * @param total новое значение для шкалы заполнения [ProgressBar].
 * @param current новое значение для ползунка из [ProgressBar].
 * @param duration длительность анимации.
 * @param onFinish будет вызван по окончанию отрисовки анимации.
 */
fun ProgressBar.setProgressAnimated(
    current: Int,
    total: Int,
    duration: Long = 500,
    onFinish: (() -> Unit)? = null,
) {
    // Values are scaled by 100; e.g. current 3 and total 10 give a target of 300 out of a max of
    // 1000.
    val newProgress = current * 100
    // Read before max changes: a bar that was full at 500 of 500, with total 8, jumps to the new
    // max 800 and then animates to current * 100.
    val wasFull = max == this.progress

    max = total * 100
    if (wasFull) this.progress = max

    animation?.cancel()

    ObjectAnimator
        .ofInt(this, "progress", this.progress, newProgress)
        .apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addListener(FinishAnimatorListener { onFinish?.invoke() })
            start()
        }
}
//endregion

//region Проверка отключения анимаций.
private fun isTurnedOn(context: Context, name: String) =
    runCatching {
        // Gives true for a nonzero setting, with 1 (on) used when the setting is absent; any
        // exception gives null.
        @Suppress("DEPRECATION")
        Settings.Global.getFloat(context.contentResolver, name, 1f) != 0f
    }.getOrNull()

fun Context.isAnimationsEnabled(): Boolean {
    val animatorDurationScale = isTurnedOn(this, Settings.Global.ANIMATOR_DURATION_SCALE)
    val transitionAnimationScale = isTurnedOn(this, Settings.Global.TRANSITION_ANIMATION_SCALE)
    val windowAnimationScale = isTurnedOn(this, Settings.Global.WINDOW_ANIMATION_SCALE)

    // Failed reads are dropped; the result is true if any remaining scale is on, and false if all
    // three are zero or all reads failed.
    val scales = listOfNotNull(animatorDurationScale, transitionAnimationScale, windowAnimationScale)
    return scales.any { it }
}
//endregion
