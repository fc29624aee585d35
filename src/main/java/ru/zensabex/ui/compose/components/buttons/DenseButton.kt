/*
 * Renders a compact, one-line text button. DenseButton passes its modifier, text, enabled flag and
 * click handler on to DenseButtonImpl, which draws the button. The fill is the accent color when
 * enabled and accentDisabled when not, and the text is always white.
 */
package ru.zensabex.ui.compose.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun DenseButton(
    modifier: Modifier = Modifier,
    type: DenseButtonType = DenseButtonType.RED,
    text: String,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    DenseButtonImpl(modifier, text, enabled, onClick)
}

@Composable
fun DenseButtonImpl(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    onClick: (() -> Unit)?
) {
    val background = if (enabled) CC.elements.accent else CC.elements.accentDisabled
    val textColor = CC.static.white

    // The modifier order matters here. The caller's modifier comes first, so it wraps everything.
    // The clip comes before the background, so the fill gets rounded corners. The click modifier
    // comes before the padding, so the padded area is part of the tap target. Text longer than one
    // line is cut off with an ellipsis.
    Text(
        modifier = modifier
            .testTag("Component_Button_BaseButton")
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .elementClickable(enabled, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        text = text,
        color = textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = Styles.labelSmall
    )
}
