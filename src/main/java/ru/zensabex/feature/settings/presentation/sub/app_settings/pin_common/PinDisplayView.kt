/*
 * Draws a PIN entry indicator as a row of totalLength dots, where each position that has a
 * character in text is a filled dot and every other position is a disabled dot. Vertical padding
 * comes from pinpadTheme inside PinpadTheme, and the gap between dots is a fixed 16.dp. A filled
 * dot keeps its scale in remembered state and starts makeTapAnimation when it enters composition.
 * The animation passes each frame's scale back through a callback, and graphicsLayer applies it.
 * Only whether a position is filled is shown, never the character.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.Circle
import ru.zensabex.ui.compose.utils.cc

/**
 * Keyframe length in milliseconds; the 1.2f peak at 100 falls at its midpoint.
 */
private const val duration  = 200

@Composable
fun PinDisplayView(
    text: String,
    totalLength: Int = 4,
) {
    PinpadTheme {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    top = pinpadTheme.pinTopPadding,
                    bottom = pinpadTheme.pinBottomPadding
                ),
            horizontalArrangement = Arrangement.spacedBy(
                16.dp
            ),
            verticalAlignment = Alignment.Top,
        ) {
            // Loops over totalLength rather than text length: with text "12" and the default 4,
            // positions 0 and 1 are filled and 2 and 3 get null and are disabled, and characters
            // past totalLength are never drawn.
            repeat(
                times = totalLength
            ) { index ->
                Circle(
                    character = text.getOrNull(
                        index
                    )
                )
            }
        }
    }
}

@Composable
fun Circle(
    character: Char?,
) {
    when {
        character != null -> {
            val scale =
                remember {
                    mutableStateOf(
                        value = 1f
                    )
                }

            // Keyed on Unit, so the pulse plays once when a character first fills this position,
            // not on later recompositions.
            LaunchedEffect(
                Unit
            ) {
                makeTapAnimation { currentScale ->
                    scale.value = currentScale
                }
            }

            Circle(
                modifier = Modifier
                    .size(14.dp)
                    .graphicsLayer {
                        scaleX = scale.value
                        scaleY = scale.value
                    },
                color = cc.elements.primary,
            )

        }

        else -> DisabledCircle()
    }
}

// Briefly enlarges the dot and returns it to its normal size.
private suspend fun makeTapAnimation(block: (Float) -> Unit) {
    // Start and end are both 1f, so all movement comes from the keyframes: 1.0 rises to 1.2 at 100
    // ms and returns to 1.0 at 200 ms.
    animate(
        initialValue = 1f,
        targetValue = 1f,
        initialVelocity = 0f,
        animationSpec = keyframes {
            durationMillis = duration
            1.2f at 100 using LinearEasing
            1.0f at duration using LinearEasing
        },
    ) { currentScale, _ ->

        block(
            currentScale
        )
    }
}

@Composable
private fun DisabledCircle() =
    ColoredCircle(
        color = cc.elements.disabled
    )

/**
 * Same 14.dp size as a filled dot, so filling a position changes only its colour and adds the
 * pulse.
 */
@Composable
private fun ColoredCircle(
    color: Color,
) = Circle(
    modifier = Modifier.size(
        14.dp
    ),
    color = color
)
