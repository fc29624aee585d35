/*
 * Koin definition for OnRegistrationFinishedInteractor, supplied with the PREF_REG-qualified
 * PreferencesHelper, the FormRepository and the PassportImageRepository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.domain.interactor.OnRegistrationFinishedInteractor
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository

/**
 * @see OnRegistrationFinishedInteractor
 */
internal object OnRegistrationFinishedDefinition :
    (Scope, ParametersHolder) -> OnRegistrationFinishedInteractor {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OnRegistrationFinishedInteractor {
        // This uses the same PREF_REG qualifier as FormRepositoryDefinition, so both objects
        // resolve the same registration preferences binding.
        return OnRegistrationFinishedInteractor(
            scope.get<PreferencesHelper>(qualifier = PREF_REG),
            scope.get<FormRepository>(),
            scope.get<PassportImageRepository>()
        )
    }
}
