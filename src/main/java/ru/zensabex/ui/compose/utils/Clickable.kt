package ru.zensabex.ui.compose.utils

import android.os.SystemClock
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

/** Taps closer together than this are dropped by [throttled]. */
private const val THROTTLE_MS = 500L

/**
 * Wraps [onClick] so that a second call within [THROTTLE_MS] of the last accepted one is ignored.
 */
@Composable
fun throttled(onClick: () -> Unit): () -> Unit {
    val current by rememberUpdatedState(onClick)
    return remember {
        var last = 0L
        {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= THROTTLE_MS) {
                last = now
                current()
            }
        }
    }
}

@JvmName("throttledReceiver")
@Composable
fun (() -> Unit).throttled(): () -> Unit = throttled(this)

/**
 * Click with the bounded ripple of list elements and cards; a null [onClick] leaves the modifier as it is.
 * With [debounce] off, quick repeated taps each reach [onClick].
 */
fun Modifier.elementClickable(enabled: Boolean = true, debounce: Boolean = true, onClick: (() -> Unit)?): Modifier =
    if (onClick == null) this else composed {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = rememberRipple(bounded = true),
            enabled = enabled,
            onClick = if (debounce) throttled(onClick) else onClick,
        )
    }

/**
 * Click with the unbounded ripple of icons; a null [onClick] leaves the modifier as it is.
 */
fun Modifier.iconClickable(enabled: Boolean = true, onClick: (() -> Unit)?): Modifier =
    if (onClick == null) this else composed {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = rememberRipple(bounded = false),
            enabled = enabled,
            onClick = throttled(onClick),
        )
    }

/**
 * Click without any touch feedback; a null [onClick] leaves the modifier as it is.
 */
fun Modifier.clearClickable(enabled: Boolean = true, onClick: (() -> Unit)?): Modifier =
    if (onClick == null) this else composed {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = throttled(onClick),
        )
    }

/** Placeholder pulse of loading skeletons: the content fades in and out for as long as it is shown. */
fun Modifier.shimmerAlfa(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmerAlfa")
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
        label = "shimmerAlfa",
    )
    graphicsLayer { this.alpha = alpha }
}

/** Applies [block] only when [condition] holds. */
@Composable
inline fun Modifier.runIf(condition: Boolean, block: @Composable Modifier.() -> Modifier): Modifier =
    if (condition) block() else this
