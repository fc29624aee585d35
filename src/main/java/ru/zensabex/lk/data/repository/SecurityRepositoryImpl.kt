/*
 * Sends account security operations to the API and unwraps each response with the converter. Most
 * methods make a single call; changePassword also clears the stored simple auth credentials
 * afterwards. Recovery builds its request from RecoveryInfo fields, and createPassword takes its
 * access token from the caller.
 */
package ru.zensabex.lk.data.repository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.dto.CreatePasswordRequest
import ru.zensabex.lk.data.network.request.ChangePasswordRequest
import ru.zensabex.lk.domain.repository.SecurityRepository
import ru.zensabex.lk.recovery.domain.RecoveryInfo
import ru.zensabex.lk.recovery.domain.RecoveryInfoResult

class SecurityRepositoryImpl(
    private val api: Api,
    private val converter: ResponseConverter,
    private val authStorage: AuthCredentialRepository
) : SecurityRepository {


    override suspend fun changeExtraLogin(newLogin: Login) {
        // The new login goes out as a raw text/plain body rather than as a JSON object.
        converter.convertResult(
            api.changeExtraLogin(
                newLogin.value.toRequestBody("text/plain".toMediaTypeOrNull())
            )
        )
    }


    override suspend fun changePassword(oldPassword: String, newPassword: String) {
        converter.convertResult(api.changePassword(ChangePasswordRequest(oldPassword, newPassword)))
        // This runs after the change-password call and its conversion return.
        authStorage.clearRemoveSimpleAuthCredentials()
    }

    /**
     * The phone is sent as "7" plus its canonical form, e.g. canonical 9001234567 becomes
     * 79001234567; series and number come from passportId.
     */
    override suspend fun recoveryPassword(
        recoveryInfo: RecoveryInfo,
        code: String
    ): RecoveryInfoResult = converter.convert(
        api.securityRecovery(
            phone = "7${recoveryInfo.phone.canonical}", documentSeries = recoveryInfo.passportId.series,
            documentNumber = recoveryInfo.passportId.number, code = code
        )
    )


    /**
     * The access token is passed to the API call exactly as the caller supplies it.
     */
    override suspend fun createPassword(password: String, accessToken: String) {
        converter.convertResult(
            api.createPass(CreatePasswordRequest(password), accessToken)
        )
    }
}
