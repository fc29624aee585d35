/*
 * Draws a labelled money-amount field and keeps its text in step with a Double amount held by the
 * caller. MoneyInput lays out the label, the field and a comment line, and passes the field's
 * focus state back up to the label. RenderValue rounds the amount to a whole number and stores it
 * as plain digits, while the visual transformation adds formatting and the currency symbol on
 * screen. Each edit is cut to nine characters, parsed from its digits and sent up through
 * onAmountChange. The field text is rebuilt from value whenever the two differ or the field gains
 * focus.
 */
package ru.zensabex.ui.compose.components.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.core.utils.orZero
import ru.zensabex.ui.compose.components.input.common.InputComment
import ru.zensabex.ui.compose.components.input.common.InputLabel
import ru.zensabex.ui.compose.components.input.common.NoPaddingTextFieldValue
import ru.zensabex.ui.compose.components.input.common.TextFieldColorsCustom
import ru.zensabex.ui.compose.components.input.transformations.CurrencyAmountInputVisualTransformation
import ru.zensabex.ui.compose.components.input.transformations.toMoneyFormatted
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.clearClickable

/**
 * Tapping anywhere in the outer column moves focus to the field. The default focusRequester is
 * remembered, so a caller that passes none still keeps one requester across recompositions.
 */
@Composable
fun MoneyInput(
    value: Double,
    currency: String,
    label: String = "",
    focusRequester: FocusRequester = remember { FocusRequester() },
    isLabelError: Boolean = false,
    comment: InputComment = InputComment.Comment(""),
    commentIcon: Int? = null,
    commentClick: ((Hintable.Target) -> Unit)? = null,
    isEnable: Boolean = true,
    isReadOnly: Boolean = false,
    onAmountChange: (Double) -> Unit = {}
) {
    // Only the label reads this flag; the field's focus callback below writes it.
    val isFocused = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(cc.background.primary)
            .clearClickable { focusRequester.requestFocus() }
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
        ) {
            InputLabel(
                label = label,
                isError = isLabelError,
                isFocused = isFocused.value,
            )
            RenderValue(
                value = value,
                currency = currency,
                onAmountChange = onAmountChange,
                requester = focusRequester,
                isEnable = isEnable,
                isReadOnly = isReadOnly,
                onFocusChanged = { isFocused.value = it.isFocused }
            )
            // Warning uses the error text colour but keeps the secondary icon colour; only Error
            // uses the error icon colour.
            InputComment(
                comment = comment.text,
                commentColor = when (comment) {
                    is InputComment.Comment -> cc.text.secondary
                    is InputComment.Warning -> cc.text.error
                    is InputComment.Error -> cc.text.error
                },
                icon = commentIcon,
                iconColor = when (comment) {
                    is InputComment.Comment -> cc.elements.secondary
                    is InputComment.Warning -> cc.elements.secondary
                    is InputComment.Error -> cc.elements.error
                },
                iconClick = commentClick
            )
        }
    }
}

/**
 * Draws a single-line numeric field that value controls. A local edit lasts only while it rounds
 * back to the same digits as value.
 */
@Composable
private fun RenderValue(
    value: Double,
    currency: String,
    onAmountChange: (Double) -> Unit,
    requester: FocusRequester,
    isEnable: Boolean = true,
    isReadOnly: Boolean = false,
    onFocusChanged: (FocusState) -> Unit
) {
    val primary = cc.elements.primary
    val success = cc.elements.outline

    // Zero shows as an empty field rather than "0". Any other amount is rounded to the nearest
    // whole number, so 1234.6 gives "1235".
    val roundedValue = (if (value != 0.0) value.roundToInt().toString() else "")
    val computedValue = roundedValue.toMoneyFormatted()

    // This state is remembered once, so later changes to value reach the field only through the
    // mismatch check below.
    val textState = remember {
        mutableStateOf(
            TextFieldValue(
                text = computedValue,
                selection = TextRange(index = roundedValue.length)
            )
        )
    }

    // если текст не совпадает, значит в этом участке нашего кода это уже другое значение - хорошо бы пересчитать
    if (textState.value.text != roundedValue) {
        // The stored text is the raw digits, not the formatted string, but the cursor index is
        // taken from the formatted length.
        val updValue = roundedValue.toMoneyFormatted()
        textState.value = TextFieldValue(
            text = roundedValue,
            selection = TextRange(index = updValue.length),
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 0.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NoPaddingTextFieldValue(
            value = textState.value,
            onValueChange = { enteredValue ->
                // ввод ограничен 9 символами
                val newValue = if (enteredValue.text.length <= 9) {
                    enteredValue
                } else {
                    enteredValue.copy(
                        text = enteredValue.text.take(9)
                    )
                }
                onAmountChange(newValue.text.digitsOnly().toDoubleOrNull().orZero())
                textState.value = newValue
            },
            textStyle = Styles.titleScreen,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    onFocusChanged(it)
                    // On gaining focus the text is rebuilt from value, which drops any digits that
                    // did not come back through onAmountChange.
                    if (it.isFocused) {
                        val updValue = roundedValue.toMoneyFormatted()
                        textState.value = TextFieldValue(
                            text = roundedValue,
                            selection = TextRange(index = updValue.length),
                        )
                    }
                }
                .focusRequester(requester),
            enabled = isEnable && !isReadOnly,
            visualTransformation = CurrencyAmountInputVisualTransformation(
                Currency(currency).symbol,
                if (isEnable) cc.text.secondary else cc.text.disabled
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            singleLine = true,
            colors = TextFieldColorsCustom(
                cc.text.primary,
                Color.Transparent,
                primary,
                success,
                cc.static.red,
                if (isReadOnly) cc.text.primary else cc.text.disabled
            ), // показывать текст темным, если поле ридонли
            contentPadding = PaddingValues(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 4.dp)
        )
    }
}
