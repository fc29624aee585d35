/*
 * Renders a labelled single-line text input, with an animated label above the field and a comment
 * line below it. `TextInput` builds the column, tracks focus and passes everything down to the
 * private `RenderValue`, which draws the field and an optional trailing icon. The text is
 * controlled from outside: the caller's `value` is the source of truth, and edits reach the caller
 * only through `onInputChange`. `RenderValue` keeps its own `TextFieldValue` only to hold the
 * cursor position, and re-syncs it whenever `value` differs. The focus state flows back up through
 * the `onFocusChanged` callback so the label can animate.
 */
package ru.zensabex.ui.compose.components.input

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.input.common.AnimatedInputLabel
import ru.zensabex.ui.compose.components.input.common.InputComment
import ru.zensabex.ui.compose.components.input.common.NoPaddingTextFieldValue
import ru.zensabex.ui.compose.components.input.common.TextFieldColorsCustom
import ru.zensabex.ui.compose.components.input.transformations.TextInputVisualTransformation
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * Public entry point that lays out label, field and comment in a padded column. The `status` value
 * drives the error colours of the label and comment, and it also makes the field read-only in
 * `RenderValue`.
 */
@Composable
fun TextInput(
    value: String,
    placeHolder: String? = null,
    prefix: String? = null,
    suffix: String? = null,
    label: String = "",
    comment: String = "",
    status: TextInputStatus = TextInputStatus.Active,
    @DrawableRes icon: Int? = null,
    maxLength: Int? = null,
    iconColor: Color = CC.elements.secondary,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onIconClicked: (() -> Unit)? = null,
    onInputChange: (String) -> Unit = {},
    onFocusChanged: (FocusState) -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // Local focus flag read by `AnimatedInputLabel`. It is written only from the focus callback
    // passed into `RenderValue`, so it follows the real field focus.
    val isFocused = remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .background(
                color = CC.background.primary
            )
            .clearClickable {
                // A tap anywhere in the padded column, including on the label or comment, moves
                // focus into the text field through the shared `focusRequester`.
                focusRequester.requestFocus()
            }
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is given the current value, placeholder and focus so it can choose its
        // position; `isError` is true only for the `Error` status.
        AnimatedInputLabel(
            label = label,
            placeHolder = placeHolder,
            value = value,
            isError = status == TextInputStatus.Error,
            isFocused = isFocused.value
        )
        RenderValue(
            value = value,
            placeHolder = placeHolder,
            prefix = prefix,
            suffix = suffix,
            status = status,
            iconColor = iconColor,
            icon = icon,
            maxLength = maxLength,
            focusRequester = focusRequester,
            options = keyboardOptions,
            actions = keyboardActions,
            onFocusChanged = {
                onFocusChanged(it)
                isFocused.value = it.isFocused
            },
            onIconClicked = onIconClicked,
            onInputChange = onInputChange
        )
        // The comment turns to the error text colour only for the `Error` status; `Active` and
        // `ReadOnly` both use the secondary colour.
        InputComment(
            comment = comment,
            commentColor = if (status == TextInputStatus.Error) CC.text.error else CC.text.secondary
        )
    }
}

/**
 * Draws the field itself and keeps a local `TextFieldValue` so the selection survives
 * recompositions while the text still follows the `value` parameter.
 */
@Composable
private fun RenderValue(
    value: String,
    placeHolder: String?,
    prefix: String?,
    suffix: String?,
    status: TextInputStatus,
    @DrawableRes icon: Int? = null,
    iconColor: Color = CC.elements.secondary,
    maxLength: Int? = null,
    focusRequester: FocusRequester,
    options: KeyboardOptions,
    actions: KeyboardActions,
    onFocusChanged: (FocusState) -> Unit,
    onIconClicked: (() -> Unit)? = null,
    onInputChange: (String) -> Unit
) {
    // Each status maps to an underline and border colour pair. `Error` and `ReadOnly` use the same
    // colour for both, while `Active` uses separate primary and outline colours.
    val (underlineColor, textFieldBorderColor) = when (status) {
        TextInputStatus.Active -> CC.elements.primary to CC.elements.outline

        TextInputStatus.Error -> CC.elements.error to CC.elements.error

        TextInputStatus.ReadOnly -> CC.elements.disabled to CC.elements.disabled
    }

    // Created once per composition, with the cursor placed after the last character of the initial
    // value.
    val inputState = remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length)
            )
        )
    }
    // Runs on every recomposition. If the caller changes or ignores an edit, the local state is
    // replaced and the cursor jumps to the end. For example, typing "x" into "ab" while the caller
    // keeps "ab" resets the text to "ab" with the cursor at 2.
    if (inputState.value.text != value) {
        inputState.value = TextFieldValue(
            text = value,
            selection = TextRange(value.length)
        )
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 0.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The field receives `inputState` rather than `value` directly, so cursor moves that leave
        // the text unchanged stay local and do not call `onInputChange`.
        NoPaddingTextFieldValue(

            value = inputState.value,
            onValueChange = { inputFieldValue ->
                var handledValue = inputFieldValue
                if (maxLength != null && handledValue.text.length > maxLength) {
                    // Input longer than `maxLength` is cut to its first `maxLength` characters;
                    // `copy` keeps the incoming selection. For example, pasting "abcdefgh" with
                    // `maxLength` 5 reports "abcde" to the caller.
                    handledValue = inputFieldValue.copy(
                        text = handledValue.text.take(maxLength)
                    )
                }
                onInputChange(handledValue.text)
                inputState.value = handledValue
            },
            enabled = status != TextInputStatus.ReadOnly,
            textStyle = Styles.cellsPrimary,
            visualTransformation = TextInputVisualTransformation(
                prefix = prefix,
                suffix = suffix,
                suffixesColor = CC.text.disabled,
                placeholder = placeHolder,
                placeholderColor = CC.text.secondary
            ),
            modifier = Modifier
                .testTag("TEXT_INPUT")
                .fillMaxWidth()
                .align(Alignment.CenterEnd)
                .onFocusChanged { focusState ->
                    onFocusChanged(focusState)
                    // Move the cursor to the end of the text when the field gains focus
                    if (focusState.hasFocus) {
                        // The text is rebuilt unchanged, so only the selection moves; nothing
                        // happens when focus is lost.
                        val str = inputState.value.text
                        inputState.value = TextFieldValue(
                            text = str,
                            selection = TextRange(str.length)
                        )
                    }
                }
                .focusRequester(focusRequester),
            keyboardOptions = options,
            keyboardActions = actions,
            singleLine = true,
            maxLines = 1,
            colors = TextFieldColorsCustom(
                CC.text.primary,
                Color.Transparent,
                underlineColor,
                textFieldBorderColor,
                CC.static.red,
                CC.text.disabled
            ),
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 0.dp,
                end = 30.dp,
                bottom = 12.dp
            )
        )
        // The icon is optional and sits at the top end at 24 dp. It is tinted with `iconColor`,
        // and the field's 30 dp end content padding keeps the text from running under it.
        if (icon != null) {
            Image(
                painter = ImageSource.Res(icon).toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd)
                    .iconClickable(onClick = onIconClicked),
                colorFilter = ColorFilter.tint(iconColor)
            )
        }
    }
}
