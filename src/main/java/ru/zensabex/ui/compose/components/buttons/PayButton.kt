/*
 * Renders a full-width rounded Material3 payment button whose colours and trailing logo both
 * depend on a PayButtonType. PayButton resolves the colours from the type and hands them, with the
 * text, enabled flag and click handler, to PayButtonImpl, which lays out the label followed by the
 * logo. Both the colour and the logo lookups are exhaustive when expressions over the enum, so a
 * new enum value must get a branch in each before the code compiles.
 */
package ru.zensabex.ui.compose.components.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.throttled

/**
 * [Кнопка оплаты]
 *
 * [type] - тип кнопки, влияет на цвета и показываемый лого
 * [text] - текст кнопки
 * [enabled] - активность кнопки
 * [onClick] - действие при нажатии
 */
@Composable
fun PayButton(
    type: PayButtonType = PayButtonType.SBP,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Colours are resolved here, but PayButtonImpl still receives the type because it needs it to
    // choose the logo.
    PayButtonImpl(
        text = text,
        type = type,
        enabled = enabled,
        onClick = onClick,
        colors = colors(type)
    )
}

/**
 * [Определение цветов кнопки]
 */
@Composable
private fun colors(type: PayButtonType): ButtonColors = when (type) {
    PayButtonType.SBP -> ButtonDefaults.buttonColors(
        containerColor = CC.background.accent,
        contentColor = CC.static.white,
        disabledContainerColor = CC.elements.secondary,
        disabledContentColor = CC.static.white
    )
    // The enabled colours are the same as for SBP; only the disabled container colour differs,
    // elements.accentDisabled instead of elements.secondary.
    PayButtonType.GOOGLE -> ButtonDefaults.buttonColors(
        containerColor = CC.background.accent,
        contentColor = CC.static.white,
        disabledContainerColor = CC.elements.accentDisabled,
        disabledContentColor = CC.static.white
    )
}

/**
 * [Определение лого на кнопке]
 */
@Composable
private fun getIcon(type: PayButtonType): Int = when (type) {
    // Returns a drawable resource id that painterResource in PayButtonImpl loads.
    PayButtonType.SBP -> R.drawable.ic_logo_sbp
    PayButtonType.GOOGLE -> R.drawable.ic_google_pay
}

/**
 * [Кнопка оплаты]
 */
@Composable
fun PayButtonImpl(
    text: String,
    type: PayButtonType,
    enabled: Boolean,
    onClick: () -> Unit,
    colors: ButtonColors
) {
    // The button gets onClick.throttled() rather than onClick itself, and every PayButton carries
    // the same fixed test tag.
    Button(
        onClick = onClick.throttled(),
        modifier = Modifier
            .testTag(tag = "Component_Button_BaseButton")
            .fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = colors,
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 14.dp
        )
    ) {
        // The label text doubles as its test tag, so two buttons with identical text share that
        // tag.
        Text(
            text = text,
            modifier = Modifier.testTag(tag = text),
            textAlign = TextAlign.Center,
            style = Styles.labelLarge
        )
        // With a null contentDescription, accessibility services skip the logo and rely on the
        // label text.
        Image(
            painter = painterResource(id = getIcon(type = type)),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(
                    width = 50.dp,
                    height = 25.dp
                )
        )
    }
}
