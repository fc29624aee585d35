/*
 * Registration form inputs that show a field's value and pass taps back to the caller instead of
 * taking typing in place. Each composable stacks the real input under a transparent clickable
 * overlay inside a Box, so any tap reports the Field through its callback. When the caller asks
 * for validation display and the field is invalid, a one-off effect sets a local shake flag. The
 * animation from getShakeAnimation then offsets the Box sideways, and the lambda passed to it
 * clears the flag again.
 */
package ru.zensabex.lk.presentation.registration.form.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import ru.zensabex.data.editable_form.Field
import ru.zensabex.ui.compose.components.input.SequenceInput
import ru.zensabex.ui.compose.components.input.TextArea
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

@Composable
fun TextAreaReg(
    @StringRes title: Int,
    field: Field,
    onEditableFormEdit: (Field) -> Unit,
    isValid: Boolean,
    isShaked: Boolean,
    isVisible: Boolean = true,
    infoText: String? = null
) {
    // Returning before remember means the shake state is created fresh each time the field becomes
    // visible again.
    if (!isVisible) return
    val shake = remember { mutableStateOf(false) }
    val shakeAnimation = getShakeAnimation(shake.value) { shake.value = false }

    if (isShaked && !isValid) {
        // The constant key runs the effect once while this branch stays composed; it only restarts
        // after the field turns valid or unflagged and then fails again.
        LaunchedEffect("") {
            shake.value = true
        }
    }

    Box(modifier = Modifier
        .graphicsLayer { translationX = shakeAnimation.value.toPx() }) {
        TextArea(
            field.value,
            stringResource(title),
            comment = infoText ?: "",
            isError = !isValid && isShaked
        )
        // Transparent overlay that intercepts taps on the input
        Box(modifier = Modifier
            .matchParentSize()
            .clearClickable { onEditableFormEdit(field) })
    }
}

@Composable
fun RowScope.SequenceInputReg(
    @StringRes titleRes: Int,
    inputField: Field,
    mask: Mask,
    onEdited: (Field) -> Unit,
    visible: Boolean = true,
    shouldShowValidationError: Boolean = false
) {
    if (!visible) return
    val shake = remember { mutableStateOf(false) }
    val shakeAnimation = getShakeAnimation(shake.value) { shake.value = false }

    if (shouldShowValidationError && !inputField.isValid()) {
        LaunchedEffect("") {
            shake.value = true
        }
    }

    Box(modifier = Modifier
        .graphicsLayer { translationX = shakeAnimation.value.toPx() }
        .weight(1f)) {
        SequenceInput(
            inputField.value,
            stringResource(titleRes),
            mask = mask,
            isError = !inputField.isValid() && shouldShowValidationError
        )
        // Transparent overlay that intercepts taps on the input
        Box(modifier = Modifier
            .matchParentSize()
            .clearClickable { onEdited(inputField) })
    }
}

@Composable
fun TextInputReg(
    @StringRes title: Int,
    hint: Int? = null,
    field: Field,
    onEditableFormEdit: (Field) -> Unit,
    isVisible: Boolean = true,
    isShaked: Boolean = false,
    comment: String? = null
) {
    // Unlike the other two inputs, the state is remembered before the visibility check, so it
    // survives while the field is hidden.
    val shake = remember { mutableStateOf(false) }
    val shakeAnimation = getShakeAnimation(shake.value) { shake.value = false }
    if (!isVisible)
        return

    // The error status uses the same invalid-and-flagged condition that starts the shake, so the
    // styling and the motion appear together.
    val status = TextInputStatus.create(!field.isValid() && isShaked)

    if (isShaked && !field.isValid()) {
        LaunchedEffect("") {
            shake.value = true
        }
    }
    Box(modifier = Modifier
        .graphicsLayer { translationX = shakeAnimation.value.toPx() }) {
        TextInput(
            field.value,
            hint?.let { stringResource(it) },
            label = stringResource(title),
            comment = comment ?: "",
            status = status
        )
        // Transparent overlay that intercepts taps on the input
        Box(modifier = Modifier
            .matchParentSize()
            .clearClickable { onEditableFormEdit(field) })
    }
}
