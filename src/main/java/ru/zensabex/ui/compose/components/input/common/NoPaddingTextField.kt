/*
 * Draws an editable text field with BasicTextField and wraps it in the material DecorationBox, so
 * the placeholder and colours come from material while the inner padding is only what
 * contentPadding says. The caller owns the TextFieldValue: every edit goes to onValueChange and
 * appears only once the new value is passed back in. Text and cursor colours come from the custom
 * colours object, which is also turned into material colours for the decoration.
 */
package ru.zensabex.ui.compose.components.input.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * A material text field without the material paddings: the text sits at [contentPadding] (none by
 * default), drawn in the colours of [colors].
 */
@Composable
fun NoPaddingTextFieldValue(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    placeholder: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    colors: TextFieldColorsCustom,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // One source is shared by the field and its decoration, so the decoration sees the same focus
    // and press events; remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The colour from colors overrides any colour set in textStyle. The decoration gets value.text
    // plus the same enabled, singleLine and visualTransformation as the field, so its placeholder
    // and state follow the field.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(color = colors.textColor(enabled).value),
        cursorBrush = SolidColor(colors.cursorColor),
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        singleLine = singleLine,
        maxLines = maxLines,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                placeholder = placeholder,
                colors = colors.toMaterialColors(),
                contentPadding = contentPadding,
            )
        },
    )
}
