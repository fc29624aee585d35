/*
 * Implements the Koin definition function as a singleton object that builds the settings info use
 * case from five dependencies resolved from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.feature.settings.domain.repository.SettingInfoUsecase
import ru.zensabex.lk.data.usecase.settings.SettingInfoUsecaseImpl

/**
 * Because the object implements the function type, it can be passed directly wherever a definition
 * lambda is expected.
 */
internal object SettingInfoUsecaseFactory: (Scope, ParametersHolder) -> SettingInfoUsecase {
    /**
     * The parameters argument is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingInfoUsecase {
        return SettingInfoUsecaseImpl(
            accountProvider = scope.get(),
            pushRepository = scope.get(),
            appContext = scope.get(),
            userContext = scope.get(),
            logoutInteractor = scope.get()
        )
    }
}
