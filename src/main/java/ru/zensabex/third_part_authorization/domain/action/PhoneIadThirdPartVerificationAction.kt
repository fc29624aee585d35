/*
 * Changes the user's phone after ESIA confirmation: the driver runs ESIA authorization for the
 * CHANGE_PHONE reason, and action trades the returned code and state for an ESIA access token used
 * to request the change. After the expected OTP error, the client token is refreshed and the phone
 * and token are returned.
 */
package ru.zensabex.third_part_authorization.domain.action

import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ApiError
import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.third_part_authorization.domain.driver.EsiaThirdPartAuthorizationDriver
import ru.zensabex.third_part_authorization.domain.repo.ChangePhoneRepository
import ru.zensabex.third_part_authorization.domain.repo.EsiaReason
import ru.zensabex.third_part_authorization.domain.repo.EsiaRepository

internal class PhoneIadThirdPartVerificationAction(
    private val phone: MobilePhone,
    private val esiaRepository: EsiaRepository,
    private val repository: ChangePhoneRepository,
    private val updateTokenInteractor: UpdateClientTokenInteractor
) : ThirdPartVerificationAction {

    override val driver = EsiaThirdPartAuthorizationDriver(EsiaReason.CHANGE_PHONE, esiaRepository)

    override suspend fun action(code: String, state: String): EsiaResult {
        val token = esiaRepository.getEsiaAccessToken(code, state).value
        // runCatching captures the failure; a success or any other error makes the require below
        // throw IllegalArgumentException.
        val result = runCatching { repository.changePhone(phone = phone, accessToken = token) }
        // The phone change is expected to stop at the OTP step
        require(result.exceptionOrNull() is ApiError.OtpRequired)
        updateTokenInteractor()
        return EsiaResult.ChangePhoneSuccess(phone, token)
    }

}
