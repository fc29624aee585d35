/*
 * Gives a Boolean transition's Dp animation a 200 ms tween with no delay.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal object NavBarImplHeight {

    /**
     * Both directions of the segment share one spec, since its states go unread.
     */
    @Composable
    operator fun Transition.Segment<Boolean>.invoke(): FiniteAnimationSpec<Dp> =
        tween(durationMillis = 200, delayMillis = 0)
}
