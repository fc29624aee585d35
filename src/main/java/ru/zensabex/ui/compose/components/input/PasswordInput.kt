/*
 * Renders a password field with a label above, a comment below and a show/hide toggle, in a single
 * padded column. PasswordInput owns the visibility and focus flags and passes them down to
 * RenderValue. RenderValue draws the editable field and overlays the trailing icons. The caller
 * owns the text through value and onInputChange. RenderValue keeps a local TextFieldValue so the
 * cursor position survives recompositions.
 */
package ru.zensabex.ui.compose.components.input

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.input.common.InputComment
import ru.zensabex.ui.compose.components.input.common.InputLabel
import ru.zensabex.ui.compose.components.input.common.NoPaddingTextFieldValue
import ru.zensabex.ui.compose.components.input.common.TextFieldColorsCustom
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * Компонент ввода пароля с кнопкой показа/скрытия.
 *
 * Особенности:
 * - Переключение видимости пароля
 * - Отображение состояния валидации
 * - Опциональная надпись над полем ([label])
 * - Опциональный комментарий под полем ([comment])
 *
 * @param value текущее содержимое поля
 * @param placeHolder подсказка внутри пустого поля
 * @param label надпись над полем ввода
 * @param comment комментарий под полем ввода
 * @param status статус компонента (Active/Error/ReadOnly)
 * @param isEnable возможность редактирования
 * @param showSuccessIcon показывать ли иконку успеха
 * @param successIcon кастомная иконка успеха (null - стандартная)
 * @param onInputChange обработчик изменения текста
 * @param focusRequester для управления фокусом
 */
@Composable
fun PasswordInput(
    value: String,
    placeHolder: String? = null,
    label: String = "",
    comment: String = "",
    status: TextInputStatus = TextInputStatus.Active,
    isEnable: Boolean = true,
    showSuccessIcon: Boolean = false,
    @DrawableRes successIcon: Int? = null,
    onInputChange: ((value: String) -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // Starts masked. It lives only in this composition, so the caller cannot read or preset it,
    // and the icon click is the only thing that flips it.
    var passwordVisible by remember { mutableStateOf(false) }
    // Written by RenderValue's focus callback and read by InputLabel, so the label reacts to focus
    // without the caller tracking it.
    var isFocused by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(CC.background.primary)
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 16.dp
            )
    ) {
        // Error status is passed as a boolean, so the label only distinguishes Error from the
        // other two statuses.
        InputLabel(
            label = label,
            isError = status == TextInputStatus.Error,
            isFocused = isFocused
        )
        // The icon shows the action, not the current state: while the text is visible,
        // ic_eye_close is shown (to hide it), and while masked, ic_eye_open is shown.
        RenderValue(
            value = value,
            placeHolder = placeHolder,
            status = status,
            isEnable = isEnable,
            passwordVisible = passwordVisible,
            showSuccessIcon = showSuccessIcon,
            focusRequester = focusRequester,
            icon = if (passwordVisible) R.drawable.ic_eye_close
            else R.drawable.ic_eye_open,
            successIcon = successIcon,
            onFocusChanged = { isFocused = it.isFocused },
            onIconClicked = { passwordVisible = !passwordVisible },
            onInputChange = onInputChange
        )
        // Only Error switches the comment colour; Active and ReadOnly share the secondary text
        // colour.
        InputComment(
            comment = comment,
            commentColor = if (status == TextInputStatus.Error) CC.text.error else CC.text.secondary
        )
    }

}

/**
 * Draws the text field and the icon row stacked in one Box, with colours derived from status and
 * editability taken only from isEnable.
 */
@Composable
private fun RenderValue(
    value: String,
    placeHolder: String?,
    status: TextInputStatus,
    isEnable: Boolean,
    passwordVisible: Boolean,
    showSuccessIcon: Boolean,
    focusRequester: FocusRequester,
    @DrawableRes icon: Int? = null,
    @DrawableRes successIcon: Int? = null,
    onFocusChanged: (FocusState) -> Unit,
    onIconClicked: (() -> Unit)? = null,
    onInputChange: ((value: String) -> Unit)?
) {
    // The when is used as an expression, so every TextInputStatus needs a branch. Error and
    // ReadOnly use one colour for both focus states, so focus changes only the Active outline.
    val (focusColor, unfocusedColor) = when (status) {
        TextInputStatus.Active -> CC.elements.primary to CC.elements.outline
        TextInputStatus.Error -> CC.elements.error to CC.elements.error
        TextInputStatus.ReadOnly -> CC.elements.disabled to CC.elements.disabled
    }

    // remember has no key, so value is read here only on first composition; later external changes
    // are handled by the check below.
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length)
            )
        )
    }
    // Resyncs the local state with the caller's string, placing the caret at the end. For example,
    // the user types "d" after "abc": onValueChange reports "abcd" and stores it locally. If the
    // caller then passes "abcd", the texts match and the user's selection is kept. If the caller
    // keeps "abc", the field reverts to "abc" with the caret at 3.
    if (textFieldValue.text != value) {
        textFieldValue = TextFieldValue(
            text = value,
            selection = TextRange(value.length)
        )
    }
    val textStyle = Styles.cellsPrimary
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        // onValueChange notifies the caller before storing the new value, so a caller that rejects
        // input is overridden by the resync above on the next recomposition.
        NoPaddingTextFieldValue(
            value = textFieldValue,
            onValueChange = {
                onInputChange?.invoke(it.text)
                textFieldValue = it
            },
            modifier = Modifier
                .testTag("PASSWORD_INPUT")
                .fillMaxWidth()
                .onFocusChanged { onFocusChanged(it) }
                .focusRequester(focusRequester),
            enabled = isEnable,
            textStyle = textStyle,
            placeholder = {
                if (placeHolder != null)
                    Text(
                        text = placeHolder,
                        color = CC.text.disabled,
                        style = Styles.cellsPrimary
                    )
            },
            visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            singleLine = true,
            maxLines = 1,
            colors = TextFieldColorsCustom(
                CC.text.primary,
                Color.Transparent,
                focusColor,
                unfocusedColor,
                CC.static.red,
            ),
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 12.dp
            )
        )
        // Placed after the field inside the same Box, so it draws over the field's right side
        // instead of taking its own space.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // PasswordInput always supplies an icon; null simply omits the toggle.
            if (icon != null) {
                Image(
                    painter = ImageSource.Res(icon).toPainter(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .iconClickable(onClick = onIconClicked),

                    colorFilter = ColorFilter.tint(CC.elements.secondary),
                )
            }
            // Comes after the toggle in the Row, so it sits at the far right. When successIcon is
            // null it falls back to ic_circle_check_24.
            if (showSuccessIcon) {
                Image(
                    painter = ImageSource.Res(successIcon ?: R.drawable.ic_circle_check_24).toPainter(),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),

                    colorFilter = ColorFilter.tint(CC.elements.success),
                )
            }
        }
    }
}
