/*
 * Draws a compact rounded button with an optional 16 dp icon before a single-line label. The
 * public entry passes its arguments unchanged to a private implementation that builds the row.
 * Background, label and icon colours each come from a helper that chooses by type and the enabled
 * flag. The enabled flag also reaches the click modifier.
 */
package ru.zensabex.ui.compose.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * icon is a drawable resource id for painterResource; null shows only the label.
 */
@Composable
fun MediumPrimaryButton(
    text: String,
    enabled: Boolean = true,
    type: MediumPrimaryType,
    icon: Int? = null,
    onClick: () -> Unit,
) {
    MediumPrimaryButtonImpl(
        text = text,
        enabled = enabled,
        icon = icon,
        onClick = onClick,
        type = type,
    )
}

@Composable
private fun MediumPrimaryButtonImpl(
    text: String,
    enabled: Boolean,
    icon: Int?,
    onClick: () -> Unit,
    type: MediumPrimaryType
) {
    // Clip before background makes the fill take the 8 dp corners; elementClickable comes before
    // padding, so its bounds include the padded area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(bgColor(type, enabled))
            .elementClickable(
                enabled = enabled,
                onClick = onClick
            )
            .padding(
                horizontal = 16.dp,
                vertical = 6.dp
            )
            .wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Gap in dp after the icon, used only when an icon is drawn.
        val iconPadding = 6
        if (icon != null) {
            // No content description is given, and the icon is centred vertically despite the
            // row's Top alignment.
            Icon(
                painterResource(icon),
                null,
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = iconPadding.dp)
                    .size(16.dp),
                tint = iconColor(type, enabled)
            )
        }

        // The text doubles as the test tag, so buttons with equal labels share a tag.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .testTag(text),
            color = textColor(type, enabled),
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Styles.cellsLabel
        )
    }
}

@Composable
private fun bgColor(type: MediumPrimaryType, enabled: Boolean): Color {
    // Only RED_WHITE changes background when disabled; WHITE_BLACK shows its disabled state
    // through text and icon colours.
    return when (type) {
        MediumPrimaryType.RED_WHITE -> if (enabled) CC.elements.accent else CC.elements.accentDisabled
        MediumPrimaryType.WHITE_BLACK -> CC.background.primary
    }
}

@Composable
private fun textColor(type: MediumPrimaryType, enabled: Boolean): Color {
    // RED_WHITE text stays white in both states.
    return when (type) {
        MediumPrimaryType.RED_WHITE -> CC.static.white
        MediumPrimaryType.WHITE_BLACK -> if (enabled) CC.text.primary else CC.text.disabled
    }
}

@Composable
private fun iconColor(type: MediumPrimaryType, enabled: Boolean): Color {
    // Same choices as textColor, so the tint matches the label.
    return when (type) {
        MediumPrimaryType.RED_WHITE -> CC.static.white
        MediumPrimaryType.WHITE_BLACK -> if (enabled) CC.text.primary else CC.text.disabled
    }
}
