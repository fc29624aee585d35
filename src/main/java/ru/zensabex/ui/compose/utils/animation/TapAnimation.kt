/*
 * Returns a press scale: each change of isAnimating.value moves the target between 1.0f and
 * 1.00001f, which restarts the keyframes, so the scale dips to 0.90f and returns to 1.0f over 300
 * ms.
 */
package ru.zensabex.ui.compose.utils.animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private const val duration = 300

/**
 * Анимация нажатия.
 * Уменьшает до 0.9f и возвращает до 1f для создания эффекта нажатия на элемент
 */
@Composable
fun getTapAnimation(
	isAnimating: MutableState<Boolean>,
): State<Float> {
	val tapAnimationScale = animateFloatAsState(
		targetValue = if (isAnimating.value) 1.00001f else 1.0f,
		animationSpec = keyframes {
			durationMillis = duration
			// With duration 300, the dip bottoms out at 150 ms.
			0.90f at duration / 2 using LinearEasing
			1.0f at duration using LinearEasing
		}
	)
	
	return tapAnimationScale
}
