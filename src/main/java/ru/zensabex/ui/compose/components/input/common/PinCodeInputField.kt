/*
 * A PIN entry field whose caller owns the text: the value is filtered with digitsOnly for display,
 * and edits are passed back through onInputChange only while they fit within otpCount. The visible
 * field is a row of fixed-size cells, each showing one digit or a dot placeholder.
 */
package ru.zensabex.ui.compose.components.input.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Circle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.modifyNonNull

@Composable
fun PinCodeInputField(
    otpText: String,
    focusRequester: FocusRequester? = null,
    otpCount: Int = 4,
    onInputChange: (String) -> Unit,
) {
    val modifier = Modifier
        .testTag("PIN_INPUT")
        .setFocusBehavior()
        .modifyNonNull(focusRequester) {
            // Attaches the caller's FocusRequester so the caller can move focus into the field.
            this.focusRequester(it)
        }

    val newOtpText = otpText.digitsOnly()
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.NumberPassword
    )

    // Keyed on otpCount and onInputChange so the filter is rebuilt when either changes. An
    // over-long value is dropped whole, not cut: with otpCount 4, typing into "1234" yields
    // "12345" (length 5), so nothing is reported and "1234" stays.
    val newOnInputChange = remember(otpCount, onInputChange) {
        { value: String ->
            if (value.length <= otpCount) {
                onInputChange(value)
            }
        }
    }

    // The decoration lambda never calls its inner text field, so only the cells below are drawn
    // and the raw text and cursor are not shown.
    BasicTextField(
        value = newOtpText,
        onValueChange = newOnInputChange,
        modifier = modifier,
        keyboardOptions = keyboardOptions
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Exactly otpCount cells are drawn. Positions past the end of newOtpText show a
            // placeholder, so "12" with otpCount 4 gives two digits and two circles.
            repeat(otpCount) { i ->
                val character = newOtpText.getOrNull(i)
                CharView(character)
                // A gap follows every cell, the last one too, so four cells take 4 × (24 + 4) =
                // 112 dp.
                Space(4.dp)
            }
        }
    }
}

@Composable
private fun CharView(character: Char?) {
    Box {
        val sizeModifier = Modifier.width(24.dp).height(35.dp)

        // Drawn even when empty, so each cell keeps its 24×35 dp size.
        Text(
            text = character?.toString() ?: "",
            modifier = sizeModifier,
            color = CC.text.primary,
            textAlign = TextAlign.Center,
            style = Styles.titleScreen,
        )

        // Если не введено
        if (character == null) {
            // Same size as the text, so the dot is centred in the cell.
            Box(
                modifier = sizeModifier,
                contentAlignment = Alignment.Center
            ) {
                Circle(
                    modifier = Modifier.size(8.dp),
                    color = CC.elements.disabled
                )
            }
        }
    }
}
