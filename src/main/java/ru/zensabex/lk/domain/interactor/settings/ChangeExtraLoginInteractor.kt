/*
 * Changes the extra login through the security repository, copies it into the shared user context,
 * and then refreshes the client token.
 */
package ru.zensabex.lk.domain.interactor.settings

import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.repository.SecurityRepository

class ChangeExtraLoginInteractor(
    private val secureRepository: SecurityRepository,
    private val userContext: UserContext,
    private val updateTokenInteractor: UpdateClientTokenInteractor
) {
    suspend operator fun invoke(login: Login) {
        secureRepository.changeExtraLogin(login)
        userContext.login = login
        // This runs only if the repository call and the context update return without throwing.
        updateTokenInteractor.invoke()
    }
}
