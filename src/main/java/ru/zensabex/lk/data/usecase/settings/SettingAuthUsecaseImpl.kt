/*
 * Adapts the settings feature's auth contract to app interactors and AuthRepository. Each method
 * forwards its arguments to one collaborator and returns nothing, so a failure reaches the caller
 * only as an exception from that collaborator.
 */
package ru.zensabex.lk.data.usecase.settings

import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.feature.settings.domain.repository.SettingsAuthUsecase
import ru.zensabex.lk.domain.interactor.settings.ChangeExtraLoginInteractor
import ru.zensabex.lk.domain.interactor.settings.ChangePasswordInteractor

class SettingAuthUsecaseImpl(
    private val changeExtraLoginInteractor: ChangeExtraLoginInteractor,
    private val changePasswordInteractor: ChangePasswordInteractor,
    private val authRepository: AuthRepository
) : SettingsAuthUsecase {
    override suspend fun changeExtraLogin(login: Login) {
        changeExtraLoginInteractor(login)
    }

    override suspend fun changePassword(oldPassword: String, newPassword: String) {
        changePasswordInteractor(oldPassword = oldPassword, newPassword = newPassword)
    }

    /**
     * The account result is discarded, so the caller learns only whether getAccountByLogin returns
     * or throws.
     */
    override suspend fun authLogin(login: Login, password: String) {
        authRepository.getAccountByLogin(login = login, password = password)
    }
}
