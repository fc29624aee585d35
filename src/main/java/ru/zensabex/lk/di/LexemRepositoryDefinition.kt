/*
 * Koin definition that builds the lexem repository, resolving a ResponseConverter and an Api from
 * the scope in constructor argument order; the parameters are ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.LexemRepositoryImpl
import ru.zensabex.lk.domain.repository.LexemRepository

internal object LexemRepositoryDefinition : (Scope, ParametersHolder) -> LexemRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LexemRepository =
        LexemRepositoryImpl(
            scope.get<ResponseConverter>(),
            scope.get<Api>(),
        )
}
