/*
 * Declares suspend calls to create and change a password, change the extra login, and recover a
 * password with a code.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.lk.recovery.domain.RecoveryInfo
import ru.zensabex.lk.recovery.domain.RecoveryInfoResult

interface SecurityRepository {
    /**
     * The access token is a plain String here, not an AccessToken.
     */
    suspend fun createPassword(password: String, accessToken: String)

    suspend fun changePassword(oldPassword: String, newPassword: String)

    suspend fun changeExtraLogin(newLogin: Login)

    suspend fun recoveryPassword(recoveryInfo: RecoveryInfo, code: String): RecoveryInfoResult
}
