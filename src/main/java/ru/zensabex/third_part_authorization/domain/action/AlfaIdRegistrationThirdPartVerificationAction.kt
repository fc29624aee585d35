/*
 * Registration through the AlfaId repository: the driver starts the third-party login, and action
 * exchanges the returned code and state for user info.
 */
package ru.zensabex.third_part_authorization.domain.action

import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.third_part_authorization.domain.driver.AlfaIdThirdPartAuthorizationDriver
import ru.zensabex.third_part_authorization.domain.repo.AlfaIdRepository

internal class AlfaIdRegistrationThirdPartVerificationAction(
    private val repository: AlfaIdRepository
) : ThirdPartVerificationAction {

    override val driver = AlfaIdThirdPartAuthorizationDriver(repository)

    override suspend fun action(code: String, state: String): EsiaResult {
        // There is no trust check or extra step here, and any repository failure goes straight to
        // the caller.
        val info = repository.getUserInfo(code, state)
        return EsiaResult.RegistrationSuccess(info)
    }

}
