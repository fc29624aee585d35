/*
 * Gives a Boolean transition's color animation a 200 ms tween starting immediately.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object NavBarImplDividerColor {

    /**
     * The segment's states are ignored, so switching either way takes the same 200 ms.
     */
    @Composable
    operator fun Transition.Segment<Boolean>.invoke(): FiniteAnimationSpec<Color> =
        tween(durationMillis = 200, delayMillis = 0)
}
