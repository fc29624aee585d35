/*
 * Draws the two password fields, the new password and its repeat, into the caller's Column.
 * RenderPass binds one PassState to a PasswordInput, and each edit goes straight to the caller's
 * callback. Nothing is stored here, so the fields always show what the states hold.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.password

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource

import ru.zensabex.feature.settings.R
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.compose.components.input.PasswordInput
import ru.zensabex.ui.compose.components.input.TextInputStatus

/**
 * The default focus requester is created once and then kept across recompositions by remember.
 */
@Composable
fun ColumnScope.CreatePasswordContent(
    passState1: PassState,
    passState2: PassState,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onPass1Changed: (String) -> Unit,
    onPass2Changed: (String) -> Unit,
) {
    // Only the first field gets the caller's focus requester, so requesting focus lands there.
    RenderPass(
        passState1,
        stringResource(id = R.string.settings_app_additional_edit_password_pass1),
        onPass1Changed,
        focusRequester
    )
    // The second field falls back to its own remembered focus requester.
    RenderPass(
        passState2,
        stringResource(id = R.string.settings_app_additional_edit_password_pass2),
        onPass2Changed
    )
}

@Composable
fun RenderPass(
    state: PassState,
    label: String,
    onInputChange: (String) -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // A null errorText gives an empty comment and a non-error status. A present errorText sets
    // both the comment text and the error status. The success icon follows isValid alone.
    PasswordInput(
        value = state.value,
        comment = state.errorText?.getString() ?: "",
        status = TextInputStatus.create(error = state.errorText != null),
        showSuccessIcon = state.isValid,
        focusRequester = focusRequester,
        label = label,
        successIcon = R.drawable.ic_circle_check_24,
        onInputChange = onInputChange
    )
}
