/*
 * Renders the login form from a LoginViewState: an identifier field picked by the state, a
 * password field and an underlined forgot link. User edits and clicks go back through the
 * callbacks rather than being stored here, so the caller must feed new state in. One
 * FocusRequester is recreated whenever isActivePhone flips and is shared by whichever field is
 * shown first. That lets the effect at the end focus the correct field after each switch.
 */
package ru.zensabex.lk.presentation.login.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.login.LoginViewState
import ru.zensabex.ui.compose.components.input.PasswordInput
import ru.zensabex.ui.compose.components.input.PhoneInput
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.components.text.ParagraphAnnotated
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.CC

@Composable
fun LoginContent(
    state: LoginViewState,
    onPhoneChanged: (String) -> Unit,
    onLoginChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onForgetClicked: () -> Unit
) {
    // Keyed on isActivePhone, so switching between phone and login yields a fresh requester
    // attached to the newly shown field.
    val requesterPhone = remember(state.isActivePhone) { FocusRequester() }
    /** Вид формы запроса телефона и пароля */
    when {
        // Password-only mode is checked first, so it hides the identifier field even when
        // isActivePhone is true.
        state.onlyPassword -> {
            // для хидденPhone ничего в верх не выводим
        }
        state.isActivePhone -> {
            PhoneInput(
                value = state.phone,
                label = stringResource(R.string.login_enter_phone_number),
                comment = state.loginError?.let { stringResource(it) } ?: "",
                isError = state.loginError != null,
                focusRequester = requesterPhone,
                onInputChange = onPhoneChanged
            )
        }
        else -> {
            TextInput(
                value = state.login,
                label = stringResource(R.string.login_enter_login),
                comment = state.loginError?.let { stringResource(it) } ?: "",
                status = TextInputStatus.create(state.loginError != null),
                focusRequester = requesterPhone,
                onInputChange = onLoginChanged
            )
        }
    }
    PasswordInput(
        value = state.password,
        label = stringResource(R.string.login_enter_password),
        comment = state.passwordError?.let { stringResource(it) } ?: "",
        status = TextInputStatus.create(state.passwordError != null),
        focusRequester = if (state.onlyPassword) requesterPhone else remember { FocusRequester() },
        onInputChange = onPasswordChanged
    )
    ParagraphAnnotated(
        text = getForgetText(state.isActivePhone),
        style = Styles.bodySecondary,
        color = CC.text.primary,
        textAlign = TextAlign.Start,
        onClick = onForgetClicked
    )
    // Запрашиваем фокус для первого поля после переключения типа ввода
    LaunchedEffect(state.isActivePhone) {
        // Runs on first composition and again on each change of isActivePhone, after the fields
        // above have attached the requester.
        requesterPhone.requestFocus()
    }
}

@Composable
private fun getForgetText(isActivePhone: Boolean): AnnotatedString {
    // The resource id is chosen by isActivePhone, so phone mode and login mode show different
    // forgot texts.
    val data = if (isActivePhone) {
        stringResource(R.string.login_enter_i_forget_pass)
    } else {
        stringResource(R.string.login_enter_i_forget_login_or_pass)
    }
    // The underline spans the whole string, from 0 to its length, so the entire text reads as a
    // single link.
    return buildAnnotatedString {
        append(data)
        addStyle(
            style = SpanStyle(textDecoration = TextDecoration.Underline),
            start = 0,
            end = data.length
        )
    }
}
