/*
 * Draws a single-line, centered text button whose label color depends on its type and enabled
 * state. The public composable resolves the color through getTextColor, then passes it with the
 * text and click handler to a private implementation that builds the clipped, clickable, padded
 * Text.
 */
package ru.zensabex.ui.compose.components.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun MediumTextButton(
    text: String,
    enabled: Boolean = true,
    type: MediumTextType,
    onClick: () -> Unit
) {
    MediumTextButtonImpl(
        text = text,
        enabled = enabled,
        textColor = getTextColor(type = type, enabled = enabled),
        onClick = onClick
    )
}

@Composable
private fun MediumTextButtonImpl(
    text: String,
    enabled: Boolean,
    textColor: Color,
    onClick: () -> Unit
) {
    // The label doubles as the test tag, so two buttons with the same text share a tag. Clip comes
    // before elementClickable so its drawing is bounded by the rounded shape, and padding comes
    // after so the padded area belongs to the clickable element.
    val modifier = Modifier
        .testTag(tag = text)
        .clip(shape = RoundedCornerShape(4.dp))
        .elementClickable(enabled = enabled, onClick = onClick)
        .padding(horizontal = 16.dp, vertical = 6.dp)

    // Long labels are cut to one line with an ellipsis instead of wrapping.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = Styles.cellsLabel
    )
}

/**
 * Each type maps to one color when enabled and another when disabled; for example, CLEAR_RED with
 * enabled false yields CC.elements.accentDisabled.
 */
@Composable
private fun getTextColor(
    type: MediumTextType,
    enabled: Boolean
): Color {
    return when (type) {
        MediumTextType.CLEAR_GRAY -> {
            if (enabled) {
                CC.text.secondary
            } else {
                CC.text.disabled
            }
        }

        MediumTextType.CLEAR_RED -> {
            if (enabled) {
                CC.text.accent
            } else {
                CC.elements.accentDisabled
            }
        }
    }
}
