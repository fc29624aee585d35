/*
 * Suspend operations for logging in with a password, changing the password and changing an extra
 * login.
 */
package ru.zensabex.feature.settings.domain.repository

import ru.zensabex.core.domain.value_object.Login

interface SettingsAuthUsecase {
    suspend fun authLogin(login: Login, password: String)
    suspend fun changePassword(oldPassword: String, newPassword: String)
    suspend fun changeExtraLogin(login: Login)
}
