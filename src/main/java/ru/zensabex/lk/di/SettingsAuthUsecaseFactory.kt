/*
 * A function-typed object that builds SettingAuthUsecaseImpl and returns it as the settings
 * feature's SettingsAuthUsecase interface.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.feature.settings.domain.repository.SettingsAuthUsecase
import ru.zensabex.lk.data.usecase.settings.SettingAuthUsecaseImpl

internal object SettingsAuthUsecaseFactory: (Scope, ParametersHolder) -> SettingsAuthUsecase  {
    /**
     * Resolves the change-extra-login and change-password interactors and the auth repository from
     * the scope; parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsAuthUsecase {
        return SettingAuthUsecaseImpl(
            changeExtraLoginInteractor = scope.get(),
            changePasswordInteractor = scope.get(),
            authRepository = scope.get()
        )
    }
}
