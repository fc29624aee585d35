package ru.zensabex.ui.compose.components.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.throttled

/**
 * Public entry point: enabled defaults to true, and every argument is passed unchanged to
 * KeyboardButtonImpl.
 */
@Composable
fun KeyboardButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    KeyboardButtonImpl(
        text = text,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Draws a full-width Material 3 button with square corners and a single line of centered text.
 */
@Composable
private fun KeyboardButtonImpl(text: String, enabled: Boolean, onClick: () -> Unit) {
    // The Button receives the lambda returned by throttled(), not the raw onClick, so every click
    // goes through that wrapper.
    val throttledOnClick = onClick.throttled()

    // All five elevation states are 0.dp, so the button stays flat when pressed, focused, hovered
    // or disabled; the content color is white whether enabled or not, so only the container color
    // marks the disabled state. Long labels are cut to one line with an ellipsis, and the label
    // carries its own test tag, separate from the button's.
    Button(
        modifier = Modifier
            .testTag("Component_Button_KeyboardButton")
            .fillMaxWidth(),
        onClick = throttledOnClick,
        enabled = enabled,
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = CC.elements.accent,
            contentColor = CC.static.white,
            disabledContainerColor = CC.elements.accentDisabled,
            disabledContentColor = CC.static.white,
        ),
        elevation = ButtonDefaults.elevatedButtonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            disabledElevation = 0.dp,
        ),
        contentPadding = PaddingValues(14.dp),
        content = {
            Text(
                modifier = Modifier
                    .testTag("Component_Button_BaseButton"),
                text = text,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Styles.labelLarge,
            )
        },
    )
}
