/*
 * Draws a multi-line text input as a column: an animated label, an editable field and a comment
 * line below it. TextArea owns a focus flag that the label reads. It hands RenderValue a wrapped
 * focus callback so the flag stays current. RenderValue keeps its own TextFieldValue so the cursor
 * and selection survive recomposition, and it re-syncs that state whenever the caller's string
 * changes. Input is cut to maxLength before the caller sees it. The cursor jumps to the end when
 * the field gains focus, and an optional icon is overlaid in the top-end corner.
 */
package ru.zensabex.ui.compose.components.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.toTextFieldValue

@Composable
@Suppress("LongParameterList")
fun TextArea(
    value: String,
    label: String = "",
    placeHolder: String? = null,
    comment: String = "",
    isEnable: Boolean = true,
    isError: Boolean = false,
    maxLength: Int? = null,
    icon: Int? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onIconClicked: (() -> Unit)? = null,
    onInputChange: (String) -> Unit = {},
    onFocusChanged: (FocusState) -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Local focus flag used only to drive the label animation; it starts false and changes only
    // through focusChanged below.
    val isFocused = remember { mutableStateOf(false) }
    // Calls the caller's handler first, then records the new focus flag. RenderValue receives this
    // wrapper rather than the raw onFocusChanged.
    val focusChanged = { focusState: FocusState ->
        onFocusChanged(focusState)
        isFocused.value = focusState.isFocused
    }

    // The click handler sits before the padding modifier, so a tap anywhere in the padded column,
    // label and comment included, focuses the field through the shared focusRequester.
    Column(
        modifier = Modifier
            .background(CC.background.primary)
            .clearClickable { focusRequester.requestFocus() }
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
    ) {
        // Label
        AnimatedInputLabel(
            label = label,
            placeHolder = placeHolder,
            value = value,
            isError = isError,
            isFocused = isFocused.value,
        )

        RenderValue(
            value = value,
            placeHolder = placeHolder,
            isEnable = isEnable,
            isError = isError,
            maxLength = maxLength,
            icon = icon,
            focusRequester = focusRequester,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            onIconClicked = onIconClicked,
            onFocusChanged = focusChanged,
            onInputChange = onInputChange,
        )

        // Comment
        InputComment(
            comment = comment,
            commentColor = if (isError) CC.text.error else CC.text.secondary,
            icon = null,
            iconClick = null,
        )
    }
}

@Composable
private fun RenderValue(
    value: String,
    placeHolder: String?,
    isEnable: Boolean,
    isError: Boolean,
    maxLength: Int?,
    icon: Int?,
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onIconClicked: (() -> Unit)?,
    onFocusChanged: (FocusState) -> Unit,
    onInputChange: (String) -> Unit,
) {
    // Error state overrides both the text colour and the border colour with the error colour.
    val textColor = if (isError) CC.text.error else CC.elements.primary
    val borderColor = if (isError) CC.text.error else CC.elements.outline

    // With no remember keys, this holds only the first value; later changes from the caller are
    // picked up by the check below.
    val valueState = remember { mutableStateOf(value.toTextFieldValue()) }

    // If the caller's string differs from the local text, for example because the caller rejected
    // or reformatted an edit, the local state is rebuilt from the string alone, so the previous
    // selection is not carried over. When the strings match, nothing is rewritten and the cursor
    // stays put.
    if (valueState.value.text != value) {
        valueState.value = value.toTextFieldValue()
    }

    val modifiers =
        Modifier
            .fillMaxWidth()
            .padding(top = 6.dp)

    // The Box lets the optional icon be laid over the text field.
    Box(modifier = modifiers) {
        // The end padding of 30dp when an icon is present keeps text out from under the 24dp icon,
        // and the 12dp bottom padding spaces the text above the border.
        NoPaddingTextFieldValue(
            value = valueState.value,
            onValueChange = {
                var newVal = it
                if (maxLength != null && newVal.text.length > maxLength) {
                    // For example, with maxLength 5, an edit producing "abcdefg" becomes "abcde";
                    // with maxLength 0 every edit becomes empty. The caller is notified with the
                    // cut text before local state is updated.
                    newVal = newVal.copy(newVal.text.take(maxLength))
                }
                onInputChange(newVal.text)
                valueState.value = newVal
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("No_Padding_Text_Field_Value")
                    .onFocusChanged {
                        // Every focus event is forwarded first, so the label flag updates on both
                        // gain and loss of focus.
                        onFocusChanged(it)
                        // On gaining focus, any selection is replaced by a cursor at the end of
                        // the text; for "hello" that is TextRange(5), an empty range at index 5.
                        if (it.hasFocus) {
                            val text = valueState.value.text
                            valueState.value =
                                TextFieldValue(
                                    text,
                                    selection = TextRange(text.length),
                                )
                        }
                    }
                    .focusRequester(focusRequester),
            enabled = isEnable,
            textStyle = Styles.cellsPrimary,
            placeholder = {
                if (placeHolder != null) {
                    // The placeholder is drawn in the disabled text colour and the same style as
                    // the input. The lambda emits nothing when placeHolder is null.
                    Text(
                        text = placeHolder,
                        color = CC.text.disabled,
                        style = Styles.cellsPrimary,
                    )
                }
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            contentPadding =
                PaddingValues(
                    0.dp,
                    0.dp,
                    if (icon == null) 0.dp else 30.dp,
                    12.dp,
                ),
            colors =
                TextFieldColorsCustom(
                    CC.text.primary,
                    Color.Transparent,
                    textColor,
                    borderColor,
                    CC.static.red,
                ),
        )

        // Icon
        if (icon != null) {
            // The icon is aligned to the top-end of the Box so it stays level with the first line
            // as the text grows. Its click goes to onIconClicked, which may be null.
            Image(
                painter = ImageSource.Res(icon).toPainter(),
                contentDescription = "",
                modifier =
                    Modifier
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .iconClickable(onClick = onIconClicked),
                colorFilter = ColorFilter.tint(CC.elements.secondary),
            )
        }
    }
}
