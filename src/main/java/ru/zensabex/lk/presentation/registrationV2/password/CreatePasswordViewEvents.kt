/*
 * One-shot screen events: success carrying the refresh token, or a login modal with its message.
 */
package ru.zensabex.lk.presentation.registrationV2.password

import ru.zensabex.core.auth.RefreshToken

sealed class CreatePasswordViewEvents {

    class ShowSuccess(
        val token: RefreshToken
    ) : CreatePasswordViewEvents()

    class ShowModalToLogin(
        val message: String,
    ) : CreatePasswordViewEvents()
}
