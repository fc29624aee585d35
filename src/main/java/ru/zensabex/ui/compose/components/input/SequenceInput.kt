/*
 * Draws a masked input by passing each argument unchanged to BaseMaskedInput, adding only its own
 * defaults: a mask of two digit groups, a phone keyboard and a remembered focus requester, each of
 * which the caller can replace.
 */
package ru.zensabex.ui.compose.components.input

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import ru.zensabex.ui.compose.components.input.common.BaseMaskedInput
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.core.Hintable

/**
 * Built once at file level, so every call that keeps the default shares this one options object.
 */
private val defaultOptions = KeyboardOptions(
    keyboardType = KeyboardType.Phone
)

/**
 * With the default mask, each '0' is a placeholder, so Mask.maxLength counts 4 + 6 = 10 input
 * positions.
 */
@Composable
fun SequenceInput(
    value: String,
    label: String = "",
    comment: String = "",
    @DrawableRes icon: Int? = null,
    isEnable: Boolean = true,
    isError: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onIconClicked: ((Hintable.Target) -> Unit)? = null,
    onInputChange: ((String) -> Unit)? = null,

    mask: Mask = Mask("0000 000000", "0"),
    keyboardOptions: KeyboardOptions = defaultOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) = BaseMaskedInput(
    value = value,
    label = label,
    comment = comment,
    icon = icon,
    isEnable = isEnable,
    isError = isError,
    mask = mask,
    focusRequester = focusRequester,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    onIconClicked = onIconClicked,
    onInputChange = onInputChange
)
