/*
 * Changes the password through the security repository and then refreshes the client token. If the
 * change throws, no token refresh happens.
 */
package ru.zensabex.lk.domain.interactor.settings

import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.lk.domain.repository.SecurityRepository

class ChangePasswordInteractor(
    private val secureRepository: SecurityRepository,
    private val updateTokenInteractor: UpdateClientTokenInteractor
) {
    suspend operator fun invoke(oldPassword: String, newPassword: String) {
        secureRepository.changePassword(oldPassword, newPassword)

        updateTokenInteractor.invoke()
    }
}
