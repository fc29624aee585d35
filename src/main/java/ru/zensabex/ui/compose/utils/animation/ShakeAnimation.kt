package ru.zensabex.ui.compose.utils.animation

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private const val speedShake = 300
private const val maxOffsetShake = 4

/**
 * Анимация тряски
 *
 * В случае, когда [shake] == true, значение колеблется от -[maxOffsetShake] до [maxOffsetShake] и останавливается на [maxOffsetShake],
 * иначе совершает затухающее колебание и возвращается к нулю
 * В любом из двух случаев по окончании анимации вызывается [onFinish]
 */
@Composable
fun getShakeAnimation(
	shake: Boolean,
	onFinish: () -> Unit,
): State<Dp> {
	val keyFrames: KeyframesSpec<Dp> = keyframes {
		durationMillis = speedShake
		// With speedShake 300, the shake keyframes fall at 42, 126 and 210 ms. The other branch
		// puts -2, 1 and -1 dp (integer division) at 84, 168 and 252 ms.
		if (shake) {
			-maxOffsetShake.dp at speedShake * 7 / 50
			maxOffsetShake.dp at speedShake * 21 / 50
			-maxOffsetShake.dp at speedShake * 35 / 50
		} else {
			(-maxOffsetShake / 2).dp at speedShake * 7 / 25
			(maxOffsetShake / 4).dp at speedShake * 14 / 25
			(-maxOffsetShake / 4).dp at speedShake * 21 / 25
		}
	}
	
	// The keyframes run only when targetValue changes, so onFinish fires after each flip of shake.
	return animateDpAsState(
		targetValue = if (shake) maxOffsetShake.dp else 0.dp,
		finishedListener = { onFinish() },
		animationSpec = keyFrames
	)
}
