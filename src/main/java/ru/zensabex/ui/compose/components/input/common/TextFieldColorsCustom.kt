/*
 * Turns a small text-field palette into Material3 colors. toMaterialColors uses one container
 * color for every state, the unfocused indicator for the disabled state and the focused indicator
 * for the error state. textColor chooses the text color by the enabled flag. Both functions are
 * composable, so they must be called during composition.
 */
package ru.zensabex.ui.compose.components.input.common

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Stable
class TextFieldColorsCustom(
    val focusedTextColor: Color,
    val focusedContainerColor: Color,
    val focusedIndicatorColor: Color,
    val unfocusedIndicatorColor: Color,
    val cursorColor: Color,
    val disabledTextColor: Color = focusedTextColor,
) {

    @Composable
    fun textColor(enabled: Boolean): State<Color> {
        // rememberUpdatedState swaps the held value on each recomposition, so readers get the
        // color for the latest enabled flag.
        return rememberUpdatedState(
            if (enabled) {
                focusedTextColor
            } else {
                disabledTextColor
            },
        )
    }

    @Composable
    fun toMaterialColors(): TextFieldColors {
        return TextFieldDefaults.colors(
            focusedTextColor = focusedTextColor,
            focusedContainerColor = focusedContainerColor,
            unfocusedContainerColor = focusedContainerColor,
            disabledContainerColor = focusedContainerColor,
            errorContainerColor = focusedContainerColor,
            cursorColor = cursorColor,
            focusedIndicatorColor = focusedIndicatorColor,
            unfocusedIndicatorColor = unfocusedIndicatorColor,
            disabledIndicatorColor = unfocusedIndicatorColor,
            errorIndicatorColor = focusedIndicatorColor,
        )
    }
}
