package ru.zensabex.ui.utils

import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.zensabex.ui.R

/**
 * Запускает анимацию для этого View, скрываемого вниз.
 * Этот View будет GONE после завершения анимации.
 * Если этот View сейчас не виден, завершает анимацию немедленно.
 *
 * @param onEnd будет вызван в конце этой анимации.
 */
fun View.animateFallingDown(onEnd: (() -> Unit) = {}) {
    // When the view is not visible, no animation runs and onEnd is invoked immediately.
    if (isVisible) {
        // Stops any view animation still running on this view before the new one starts.
        animation?.cancel()

        AnimationUtils.loadAnimation(context, R.anim.falling_down).apply {
            // Visibility changes when the animation starts, not when it ends. onEnd fires only
            // after it finishes.
            val listener = SimpleAnimationListener(
                onStart = { setGone() },
                onEnd = onEnd,
            )
            setAnimationListener(listener)
        }.also { animation -> startAnimation(animation) }
    } else {
        onEnd()
    }
}

/**
 * Запускает анимацию для этого View, скрываемого вверх.
 * Этот View будет VISIBLE в конце анимации.
 *
 * @param onEnd будет вызван в конце этой анимации.
 */
fun View.animateFallingUp(onEnd: (() -> Unit) = {}) {
    animation?.cancel()

    startAnimation(AnimationUtils.loadAnimation(context, R.anim.falling_up).apply {
        // A GONE view is first made invisible so that it takes part in layout. It becomes visible
        // in onStart.
        if (isGone) setInvisible()

        setAnimationListener(SimpleAnimationListener(
            onStart = { setVisible() },
            onEnd = onEnd,
        ))
    })
}
