/*
 * Builds a login-entry step inside a caller's column: a start-aligned title with subtitle, a text
 * input showing the state's login, a flexible gap, then a continue button. Typed text and clicks
 * go back through the callbacks, and shortly after first composition the input is focused.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import kotlinx.coroutines.delay

import ru.zensabex.feature.settings.R
import ru.zensabex.ui.compose.components.buttons.KeyboardButtonAuto
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.text.ScreenTitle

@Composable
internal fun ColumnScope.AdditionalLoginContent(
    state: AdditionalLoginViewState,
    onTextChange: (String) -> Unit,
    onContinueClicked: () -> Unit,
) {
    // remember keeps one requester across recompositions, so the one the effect focuses is the one
    // attached to the input.
    val focusRequester = remember { FocusRequester() }
    ScreenTitle(
        title = stringResource(R.string.settings_app_additional_set_login),
        subtitle = stringResource(R.string.settings_app_additional_extra_login_requirements),
        textAlign = TextAlign.Start
    )
    // The field is controlled, so the displayed text changes only when the caller updates
    // state.login from onTextChange.
    TextInput(
        value = state.login,
        onInputChange = onTextChange,
        label = stringResource(R.string.settings_app_additional_set_login_input_label),
        focusRequester = focusRequester
    )
    // Weight 1f takes the column's leftover height, pushing the button to the bottom.
    Spacer(modifier = Modifier.weight(1f))
    KeyboardButtonAuto(
        text = stringResource(R.string.general_continue),
        enabled = state.actionEnabled,
        onClick = onContinueClicked
    )
    // Short pause before focusing the login input once the screen is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once on entering composition and is cancelled if the content
        // leaves first.
        delay(100)
        focusRequester.requestFocus()
    }
}
