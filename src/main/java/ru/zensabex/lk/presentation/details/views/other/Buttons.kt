/*
 * Provides two full-width, 50 dp tall product-detail buttons in red and gray styles, both built on
 * a private BaseButton composable. Each public variant only picks colours and forwards its text,
 * optional icon resource, enabled flag and click handler to BaseButton. BaseButton tracks press
 * state itself to swap the container colour and lays out an optional icon before single-line text.
 */
package ru.zensabex.lk.presentation.details.views.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.LegacyStyles
import ru.zensabex.ui.compose.utils.throttled

/**
 * Accent-coloured variant; no disabled text colour is passed, so disabled text keeps the white of
 * the enabled state and only the background changes.
 */
@Composable
fun RedClientProductDetailButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int? = null,
    enabled: Boolean = true,
    onClicked: () -> Unit = {},
) {
    BaseButton(
        modifier = modifier,
        text = text,
        icon = icon,
        enabled = enabled,
        background = CC.elements.accent,
        backgroundPressed = LegacyColors.redPressed,
        backgroundDisabled = CC.elements.accentDisabled,
        textColor = CC.static.white,
        onClicked = onClicked,
    )
}

/**
 * All three backgrounds are the same surface colour, so pressing or disabling leaves the
 * background unchanged; only the text switches to the disabled colour.
 */
@Composable
fun GrayClientProductDetailButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int? = null,
    enabled: Boolean = true,
    onClicked: () -> Unit = {},
) {
    BaseButton(
        modifier = modifier,
        text = text,
        icon = icon,
        enabled = enabled,
        background = CC.background.surface,
        backgroundPressed = CC.background.surface,
        backgroundDisabled = CC.background.surface,
        textColor = CC.text.primary,
        textColorDisabled = CC.text.disabled,
        onClicked = onClicked,
    )
}

/**
 * textColorDisabled defaults to textColor, so callers that omit it get identical text in enabled
 * and disabled states.
 */
@Composable
private fun BaseButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int? = null,
    iconSize: Dp = 18.dp,
    enabled: Boolean = true,
    background: Color,
    backgroundPressed: Color,
    backgroundDisabled: Color,
    textColor: Color,
    textColorDisabled: Color = textColor,
    onClicked: () -> Unit = {},
) {
    // remember keeps the same interaction source across recompositions, so the pressed state
    // collected below is not lost on each redraw.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The container colour is swapped here, because the colors passed to Button have no separate
    // pressed colour; this works only while the same source is also given to Button below.
    val currentBackground = if (isPressed) backgroundPressed else background
    Button(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        shape = RoundedCornerShape(9.dp),
        enabled = enabled,
        onClick = onClicked.throttled(),
        colors = ButtonDefaults.buttonColors(
            containerColor = currentBackground,
            contentColor = textColor,
            disabledContainerColor = backgroundDisabled,
            disabledContentColor = textColorDisabled,
        ),
        interactionSource = interactionSource,
        contentPadding = PaddingValues(2.dp),
    ) {
        // With a null icon, neither the image nor the 8 dp gap is added, so the text stays centred
        // alone.
        icon?.let {
            Image(
                modifier = Modifier.size(iconSize),
                painter = painterResource(id = icon),
                contentDescription = "",
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // Without wrapping and with visible overflow, long text draws past the button's bounds
        // instead of being cut or ellipsised.
        Text(
            text = text,
            style = LegacyStyles.button1,
            overflow = TextOverflow.Visible,
            softWrap = false,
            maxLines = 1,
        )
    }
}
