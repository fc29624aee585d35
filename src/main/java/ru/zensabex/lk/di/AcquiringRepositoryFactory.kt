/*
 * Supplies AcquiringRepository to Koin by constructing AcquiringRepositoryImpl. Both constructor
 * arguments are resolved from the calling scope by the parameter types that Kotlin infers.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.AcquiringRepositoryImpl
import ru.zensabex.lk.domain.repository.AcquiringRepository

internal object AcquiringRepositoryFactory : Function2<Scope, ParametersHolder, AcquiringRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AcquiringRepository {
        return AcquiringRepositoryImpl(scope.get(), scope.get())
    }
}
