/*
 * Renders a masked input row with a label on top, a single-line field in the middle with an
 * optional icon button at its right end, and a comment line below. The field keeps only the digits
 * of the given value, and a visual transformation draws those digits through the mask.
 * BaseMaskedInput owns the focus flag: RenderValue reports focus changes up, and the flag flows
 * back down into InputLabel. RenderValue holds its own TextFieldValue, trims each edit to the
 * mask's maxLength and passes the trimmed text to onInputChange. The caller is expected to pass
 * that text back as value, because the field re-syncs to the digits of value on every
 * recomposition.
 */
package ru.zensabex.ui.compose.components.input.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.ui.compose.components.input.transformations.MaskInputVisualTransformation
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.toTextFieldValue

/**
 * Phone keyboard used when the caller passes no options of its own.
 */
private val defaultKeyboardOptions = KeyboardOptions(
    keyboardType = KeyboardType.Phone,
)

@Composable
fun BaseMaskedInput(
    value: String,
    label: String = "",
    comment: String = "",
    @DrawableRes icon: Int? = null,
    isEnable: Boolean = true,
    isError: Boolean = false,
    mask: Mask,
    focusRequester: FocusRequester = remember { FocusRequester() },
    keyboardOptions: KeyboardOptions = defaultKeyboardOptions,
    keyboardActions: KeyboardActions,
    onIconClicked: ((Hintable.Target) -> Unit)? = null,
    onInputChange: ((String) -> Unit)? = null,
) {
    // Starts false and changes only through the onFocusChanged callback given to RenderValue;
    // InputLabel reads it, so the label restyles whenever the field gains or loses focus.
    var isFocused by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .background(color = CC.background.primary)
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 8.dp,
                bottom = 16.dp
            )
    ) {
        InputLabel(
            label = label,
            isError = isError,
            isFocused = isFocused,
        )

        RenderValue(
            value = value,
            mask = mask,
            icon = icon,
            isError = isError,
            keyboardActions = keyboardActions,
            keyboardOptions = keyboardOptions,
            focusRequester = focusRequester,
            onFocusChanged = {
                isFocused = it.isFocused
            },
            isEnable = isEnable,
            onInputChange = onInputChange,
            onIconClicked = onIconClicked,
        )

        // The comment shares the error colour used for the cursor and border, so one isError flag
        // switches the whole row.
        InputComment(
            comment = comment,
            commentColor = if (isError) CC.text.error else CC.text.secondary
        )
    }

}

@Composable
private fun RenderValue(
    value: String,
    mask: Mask,
    icon: Int? = null,
    isEnable: Boolean = true,
    isError: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    focusRequester: FocusRequester,
    onFocusChanged: (FocusState) -> Unit,
    onInputChange: ((String) -> Unit)?,
    onIconClicked: ((Hintable.Target) -> Unit)? = null,
) {
    // A null maxLength means edits are never trimmed.
    val rawTextFieldLength: Int? = mask.maxLength

    // These digits are what the field stores and compares against; the mask is applied only
    // visually, never to the stored text.
    val unmasked = value.digitsOnly()
    val cursorColor = if (isError)
        CC.text.error
    else
        CC.elements.primary

    val borderColor = if (isError)
        CC.text.error
    else
        CC.elements.outline

    // Remembered without a key, so this initial value is used only on first composition; the check
    // below keeps it in step with value afterwards.
    val plainTextState = remember {
        mutableStateOf(
            unmasked.toTextFieldValue()
        )
    }
    // Re-sync the field when the digits of the external value change
    if (plainTextState.value.text != unmasked) {
        // This replaces the whole TextFieldValue, including selection, with what toTextFieldValue
        // builds. If an edit leaves non-digit characters in the state text, the next recomposition
        // finds a mismatch and resets the field to the digits alone.
        plainTextState.value = unmasked.toTextFieldValue()
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
    ) {
        // The field fills the Box and aligns to CenterEnd, so the icon Box drawn after it overlaps
        // its right end.
        NoPaddingTextFieldValue(
            modifier = Modifier
                .testTag("input_masked")
                .fillMaxWidth()
                .align(
                    alignment = Alignment.CenterEnd
                )
                .onFocusChanged { onFocusChanged(it) }
                .focusRequester(focusRequester),
            value = plainTextState.value,
            onValueChange = { s: TextFieldValue ->
                var newState = s
                // Cut the input down to the mask's maximum length
                if (rawTextFieldLength != null && newState.text.length > rawTextFieldLength) {
                    // With maxLength 10, pasting 12 characters keeps the first 10. copy keeps the
                    // selection from the incoming value, so the cursor may point past the trimmed
                    // text.
                    newState = newState.copy(text = newState.text.take(rawTextFieldLength))
                }
                plainTextState.value = newState
                onInputChange?.invoke(newState.text)
            },
            textStyle = Styles.cellsPrimary,
            visualTransformation = MaskInputVisualTransformation(
                textEnableColor = CC.text.primary,
                textDisabledColor = CC.text.disabled,
                mask = mask
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            enabled = isEnable,
            colors = TextFieldColorsCustom(
                CC.text.primary,
                Color.Transparent,
                cursorColor,
                borderColor,
                CC.static.red,
                CC.text.disabled
            ),
            contentPadding = PaddingValues(
                start = 0.dp,
                end = 0.dp,
                top = 6.dp,
                bottom = 14.dp
            ),
        )

        // Only drawn when an icon resource is given; otherwise the field has the Box to itself.
        icon?.let {
            // Remembered for as long as the icon stays in composition, so each click passes the
            // same target to onIconClicked.
            val hintTarget = rememberHintTarget()

            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // The 32dp circle stays clickable even when onIconClicked is null; the
                        // click then does nothing.
                        onIconClicked?.invoke(hintTarget.value)
                    }
            ) {
                // The 24dp image is centred inside the 32dp touch area.
                Image(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    painter = ImageSource.Res(icon).toPainter(),
                    contentDescription = ""
                )
            }
        }
    }
}
