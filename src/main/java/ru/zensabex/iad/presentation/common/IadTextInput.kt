/*
 * Renders a form field as a text input that shows its error status and text only when showError is
 * set, and shakes sideways while it shows an error. The Next keyboard action moves focus to the
 * input below, so consecutive fields form a chain.
 */
package ru.zensabex.iad.presentation.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.utils.getName
import ru.zensabex.iad.presentation.address_reg.common.getErrorText
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

@Composable
internal fun IadTextInput(
    field: Field,
    showError: Boolean,
    onInputChange: (String) -> Unit = {},
) {
    val context = LocalContext.current
    val localFocusManager = LocalFocusManager.current

    // Error only when the field fails validation and showError is true, so an invalid field stays
    // neutral until errors are requested.
    val status = TextInputStatus.create(field.isValid().not() && showError)

    val errorState = remember {
        mutableStateOf(false)
    }

    // errorState drives the shake, and the finish callback resets it to false so that a later true
    // can start it again.
    val shake = getShakeAnimation(shake = errorState.value) {
        errorState.value = false
    }

    // Start the shake animation when the field is shown with an error
    if (status == TextInputStatus.Error)
        // The constant key runs the effect once while the error branch stays in composition, not
        // on every recomposition.
        LaunchedEffect(key1 = "") {
            errorState.value = true
        }

    Box(
        modifier = Modifier.graphicsLayer {
            // Reading the offset inside the layer block applies it at draw time without re-laying
            // out the input.
            translationX = shake.value.toPx()
        },
        contentAlignment = Alignment.TopStart
    ) {
        TextInput(
            value = field.value,
            label = field.getName(context),
            comment = field.getErrorText(showError),
            status = status,
            onInputChange = onInputChange,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    localFocusManager.moveFocus(FocusDirection.Down)
                }
            )
        )
    }
}
