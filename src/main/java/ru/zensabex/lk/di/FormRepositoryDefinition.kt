/*
 * Koin definition that builds a FormRepositoryImpl over the PreferencesHelper registered under the
 * PREF_REG qualifier; OnRegistrationFinishedDefinition resolves this repository as well.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.data.repository.FormRepositoryImpl
import ru.zensabex.lk.domain.repository.FormRepository

/**
 * @see FormRepositoryImpl
 */
internal object FormRepositoryDefinition : (Scope, ParametersHolder) -> FormRepository {

    /**
     * Without the qualifier, Koin would look up the unqualified PreferencesHelper binding instead
     * of the PREF_REG one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FormRepository = FormRepositoryImpl(
        scope.get<PreferencesHelper>(qualifier = PREF_REG),
    )
}
