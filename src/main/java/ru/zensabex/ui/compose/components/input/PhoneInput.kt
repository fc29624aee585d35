/*
 * A phone number input built from a label, a text field row and a hint or error line below it.
 * PhoneInput owns a remembered focus flag that RenderValue updates through its focus callback, so
 * the label can react to focus. The caller owns the digit string. RenderValue keeps a local
 * TextFieldValue that mirrors that string and adds only the cursor position. Each edit is reduced
 * to digits, capped at 10, sent up through onInputChange and then stored locally, while the visual
 * transformation formats what is shown, so stored text stays as raw digits.
 */
package ru.zensabex.ui.compose.components.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.ui.compose.components.input.common.InputComment
import ru.zensabex.ui.compose.components.input.common.InputLabel
import ru.zensabex.ui.compose.components.input.common.NoPaddingTextFieldValue
import ru.zensabex.ui.compose.components.input.common.TextFieldColorsCustom
import ru.zensabex.ui.compose.components.input.transformations.PhoneInputVisualTransformation
import ru.zensabex.ui.compose.components.input.transformations.PhoneTransformer
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.toTextFieldValue

@Composable
fun PhoneInput(
    value: String,
    label: String = "",
    comment: String = "",
    icon: Int? = null,
    isEnable: Boolean = true,
    isError: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onIconClicked: ((Hintable.Target) -> Unit)? = null,
    onInputChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // Remembered for the whole lifetime of this composable; it is written only by RenderValue's
    // onFocusChanged callback and read by InputLabel to style the label.
    val isFocused = remember { mutableStateOf(value = false) }

    Column(
        modifier =
            Modifier
                .background(color = CC.background.primary)
                .clearClickable {
                    // A tap anywhere in the column, including the label and comment areas, moves
                    // focus to the text field; this works because RenderValue attaches the same
                    // focusRequester to the field.
                    focusRequester.requestFocus()
                }
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /**
         * Заголовок.
         */
        InputLabel(
            label = label,
            isFocused = isFocused.value,
            isError = isError
        )

        /**
         * Строка ввода.
         */
        RenderValue(
            value = value,
            icon = icon,
            isEnable = isEnable,
            isError = isError,
            focusRequester = focusRequester,
            keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Phone),
            keyboardActions = keyboardActions,
            onInputChange = onInputChange,
            onIconClicked = onIconClicked,
            onFocusChanged = {
                isFocused.value = it.isFocused
            }
        )

        /**
         * Поле для подсказки или ошибки.
         */
        InputComment(
            comment = comment,
            commentColor =
                if (isError) {
                    // While isError is true, the comment uses the error color, matching the error
                    // colors applied to the field's container and indicator in RenderValue.
                    CC.text.error
                } else {
                    CC.text.secondary
                }
        )
    }
}

/**
 * Renders the editable field and the optional trailing icon, and keeps the local cursor state
 * consistent with the caller's value.
 */
@Composable
private fun RenderValue(
    value: String,
    icon: Int? = null,
    isEnable: Boolean = true,
    isError: Boolean,
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onInputChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    onIconClicked: ((Hintable.Target) -> Unit)? = null
) {
    // When isError is set, both the container and the indicator colors switch to the error text
    // color.
    val container = if (isError) CC.text.error else CC.elements.primary
    val indicator = if (isError) CC.text.error else CC.elements.outline

    // This object is not remembered, so it is created again on every recomposition; it is only
    // used to measure the formatted phone length for placing the cursor.
    val phoneTransformer = PhoneTransformer(textLength = 10)

    val phoneInputValue =
        remember {
            // remember has no keys, so this initial value is used only on first composition; later
            // changes to value are picked up by the check below.
            mutableStateOf(value = value.toTextFieldValue())
        }

    // If the caller changed value itself, for example by clearing or rewriting it, the local text
    // no longer matches and is replaced. The cursor then goes to the length of the transformed
    // phone string. After a normal edit that the caller accepts, the texts are equal, so the
    // selection from the edit is kept.
    if (phoneInputValue.value.text != value) {
        phoneInputValue.value =
            TextFieldValue(
                text = value,
                selection =
                    TextRange(
                        index = phoneTransformer.getTransformPhone(phone = value).length
                    )
            )
    }

    Box(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // In onValueChange, non-digits are stripped first while the selection from the edit is
        // kept. The result is then capped and reported to the caller before local state is
        // updated, so the caller always receives at most 10 digits.
        NoPaddingTextFieldValue(
            phoneInputValue.value,
            onValueChange = {
                var text = it.copy(text = it.text.digitsOnly())

                if (text.text.length > 10) {
                    // Caps the digits at 10 characters after everything else is stripped,
                    // matching PhoneTransformer's maxLength. A pasted string with 12 digits keeps
                    // only its first 10 digits.
                    text = text.copy(text = text.text.take(10))
                }

                onInputChange(text.text.digitsOnly())
                phoneInputValue.value = text
            },
            enabled = isEnable,
            textStyle = Styles.cellsPrimary,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors =
                TextFieldColorsCustom(
                    CC.text.primary,
                    Color.Transparent,
                    container,
                    indicator,
                    CC.static.red,
                    CC.text.disabled
                ),
            contentPadding =
                PaddingValues(
                    start = 0.dp,
                    top = 6.dp,
                    end = 0.dp,
                    bottom = 14.dp
                ),
            visualTransformation =
                PhoneInputVisualTransformation(
                    textDisabledColor = CC.text.disabled
                ),
            modifier =
                Modifier
                    .testTag("PHONE_INPUT")
                    .fillMaxWidth()
                    .align(alignment = Alignment.CenterEnd)
                    .onFocusChanged {
                        // Focus changes are forwarded first so that PhoneInput's label updates
                        // even when the field does not gain focus.
                        onFocusChanged(it)

                        // Each time the field gains focus, the local state is rebuilt from the
                        // caller's value and the cursor is placed at the transformed length, which
                        // drops any earlier selection.
                        if (it.isFocused) {
                            phoneInputValue.value =
                                TextFieldValue(
                                    text = value,
                                    selection =
                                        TextRange(
                                            index =
                                                phoneTransformer.getTransformPhone(phone = value).length
                                        )
                                )
                        }
                    }
                    .focusRequester(focusRequester = focusRequester)
        )

        /**
         * Иконка.
         */
        icon?.let {
            // Holds the icon's on-screen target; onGloballyPositioned refreshes it after each
            // layout, so a click passes the last measured position to onIconClicked.
            val target = rememberHintTarget()
            // A 32 dp circular touch area aligned to the end of the Box, drawn on top of the text
            // field; the clip keeps the click ripple circular.
            Box(
                modifier =
                    Modifier
                        .size(size = 32.dp)
                        .clip(shape = CircleShape)
                        .align(alignment = Alignment.CenterEnd)
                        .onGloballyPositioned { coordinates ->
                            target.value = coordinates.toTarget()
                        }
                        .clickable { onIconClicked?.invoke(target.value) }
            ) {
                // The 24 dp icon drawn from the resource id in icon, centered in the touch area,
                // with an empty content description.
                Image(
                    painter = ImageSource.Res(resId = it).toPainter(),
                    contentDescription = "",
                    modifier = Modifier.size(size = 24.dp).align(alignment = Alignment.Center)
                )
            }
        }
    }
}
