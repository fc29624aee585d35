/*
 * Supplies SellWarningRepository as a SellWarningRepositoryImpl built from two scope-resolved
 * dependencies. A missing definition for either argument's type makes Koin fail when this factory
 * runs.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.SellWarningRepositoryImpl
import ru.zensabex.lk.domain.repository.SellWarningRepository

internal object SellWarningRepositoryFactory: Function2<Scope, ParametersHolder, SellWarningRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SellWarningRepository {
        return SellWarningRepositoryImpl(
            scope.get(),
            scope.get()
        )
    }
}
