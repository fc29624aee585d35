/*
 * Draws full-width rounded Material 3 buttons in several colour schemes chosen by a ButtonType.
 * Each public wrapper fixes one type and forwards to the public BaseButton. That function tags the
 * modifier and works out whether the type is flat, then hands everything to the private BaseButton
 * overload. The overload resolves container, content and icon colours from the CC theme tokens and
 * picks zero or elevated elevation. It then renders an optional tinted icon followed by a
 * single-line label, with the click handler wrapped by throttled().
 */
package ru.zensabex.ui.compose.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.buttons.ButtonType.*
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.throttled

/**
 * Uses RED_WHITE: an accent-coloured container with white content, which switches to the
 * accentDisabled container when disabled.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    @DrawableRes icon: Int = 0,
    onClick: () -> Unit
) = BaseButton(RED_WHITE, modifier, text, enabled, icon, onClick)

/**
 * Uses CLEAR_GRAY: a transparent container with secondary text colour, drawn flat with no shadow.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    @DrawableRes icon: Int = 0,
    onClick: () -> Unit
) = BaseButton(CLEAR_GRAY, modifier, text, enabled, icon, onClick)

/**
 * Uses WHITE_BLACK, the only type that isFlat() maps to false, so this is the only wrapper whose
 * button gets the default elevated shadow.
 */
@Composable
fun InverseButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    @DrawableRes icon: Int = 0,
    onClick: () -> Unit
) = BaseButton(WHITE_BLACK, modifier, text, enabled, icon, onClick)

@Composable
fun SurfaceButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    @DrawableRes icon: Int = 0,
    onClick: () -> Unit,
) = BaseButton(SURFACE_PRIMARY, modifier, text, enabled, icon, onClick)

/**
 * Public entry that accepts any ButtonType, so it is the only way to reach CLEAR_RED, CLEAR_WHITE
 * and WHITE_RED.
 */
@Composable
fun BaseButton(
    type: ButtonType,
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    @DrawableRes icon: Int = 0,
    onClick: () -> Unit
) {
    val buttonModifier = modifier.testTag("Component_Button_BaseButton")
    val flat = type.isFlat()

    // This resolves to the private overload because only that one takes the modifier first and the
    // type and flat flag last.
    BaseButton(
        buttonModifier,
        text,
        enabled,
        icon,
        onClick,
        type,
        flat
    )
}

@Composable
private fun ButtonType.colors(): ButtonColors {
    // The when has no else branch, so adding a value to ButtonType will not compile until this
    // mapping, iconColors and isFlat all handle it.
    return when (this) {
        WHITE_BLACK -> ButtonDefaults.buttonColors(
            containerColor = CC.background.primary,
            contentColor = CC.text.primary,
            disabledContainerColor = CC.background.primary,
            disabledContentColor = CC.text.disabled
        )

        SURFACE_PRIMARY -> ButtonDefaults.buttonColors(
            containerColor = CC.background.surface,
            contentColor = CC.text.primary,
            disabledContainerColor = CC.background.surface,
            disabledContentColor = CC.text.disabled
        )

        RED_WHITE -> ButtonDefaults.buttonColors(
            containerColor = CC.elements.accent,
            contentColor = CC.static.white,
            disabledContainerColor = CC.elements.accentDisabled,
            disabledContentColor = CC.static.white
        )

        CLEAR_RED -> ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = CC.elements.accent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = CC.elements.accentDisabled
        )

        // Content stays white in both states, so a disabled CLEAR_WHITE button looks the same as
        // an enabled one and only stops reacting to clicks.
        CLEAR_WHITE -> ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = CC.static.white,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = CC.static.white
        )

        CLEAR_GRAY -> ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = CC.text.secondary,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = CC.text.disabled
        )

        // WHITE_RED matches CLEAR_RED while enabled. When disabled, its label turns white instead
        // of accentDisabled.
        WHITE_RED -> ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = CC.elements.accent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = CC.static.white
        )
    }
}

@Composable
private fun ButtonType.iconColors(enabled: Boolean): Color {
    // The icon needs its own colour because Image ignores the Button's content colour. For
    // RED_WHITE and CLEAR_WHITE the enabled flag has no effect.
    return when (this) {
        WHITE_BLACK -> if (enabled) CC.elements.primary else CC.elements.disabled
        SURFACE_PRIMARY -> if (enabled) CC.text.primary else CC.text.disabled
        RED_WHITE -> CC.static.white
        CLEAR_RED -> if (enabled) CC.elements.accent else CC.elements.accentDisabled
        CLEAR_WHITE -> CC.static.white
        CLEAR_GRAY -> if (enabled) CC.elements.secondary else CC.elements.disabled
        WHITE_RED -> if (enabled) CC.elements.accent else CC.static.white
    }
}

private fun ButtonType.isFlat(): Boolean =
    when (this) {
        WHITE_BLACK -> false
        SURFACE_PRIMARY,
        RED_WHITE,
        CLEAR_RED,
        CLEAR_WHITE,
        CLEAR_GRAY,
        WHITE_RED -> true
    }

@Composable
private fun BaseButton(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    type: ButtonType,
    flat: Boolean
) {
    val buttonColors = type.colors()
    type.iconColors(enabled)
    // Flat types get zero elevation in every state, so they show no shadow even when pressed.
    val buttonElevation = when (flat) {
        true -> zeroElevation()

        else -> ButtonDefaults.elevatedButtonElevation()
    }

    // fillMaxWidth comes after the caller's modifier, so the button expands to the widest width
    // allowed by any constraint the caller placed earlier in the chain.
    Button(
        onClick = onClick.throttled(),
        modifier = modifier
            .testTag(text)
            .fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = buttonColors,
        elevation = buttonElevation,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp)
    ) {
        // 0 is the default meaning "no icon". It is not a valid drawable id, so painterResource
        // must not be called with it.
        if (icon != 0) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(
                    color = type.iconColors(enabled),
                    blendMode = BlendMode.SrcIn
                )
            )
        }
        // maxLines = 1 with Ellipsis cuts a long label short with "…" instead of making the button
        // taller.
        Text(
            modifier = Modifier.testTag("Component_Button_BaseButton"),
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Styles.labelLarge
        )
    }
}

@Composable
private fun zeroElevation(): ButtonElevation {
    val zero = 0.dp
    // All five interaction states are set to 0.dp because leaving any of them at the default would
    // raise the flat button on hover, focus or press.
    return ButtonDefaults.elevatedButtonElevation(
        defaultElevation = zero,
        pressedElevation = zero,
        focusedElevation = zero,
        hoveredElevation = zero,
        disabledElevation = zero
    )
}
