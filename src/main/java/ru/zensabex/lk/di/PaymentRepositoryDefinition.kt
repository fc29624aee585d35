/*
 * Koin definition that builds the payment repository around a preferences helper.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.data.repository.PaymentRepositoryImpl
import ru.zensabex.lk.domain.repository.PaymentRepository

internal object PaymentRepositoryDefinition : (Scope, ParametersHolder) -> PaymentRepository {
    /**
     * PREF_USER selects a qualified PreferencesHelper binding, so this repository gets that
     * specific instance rather than an unqualified one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentRepository =
        PaymentRepositoryImpl(
            scope.get<PreferencesHelper>(PREF_USER)
        )
}
