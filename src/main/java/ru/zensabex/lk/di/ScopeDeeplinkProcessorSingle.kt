/*
 * Builds a ScopeDeeplinkProcessor around the ScopeStrategy resolved from the given Koin scope;
 * params is ignored, and a missing ScopeStrategy definition makes scope.get throw.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.data.usecase.deeplinks.ScopeDeeplinkProcessor

class ScopeDeeplinkProcessorSingle : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        ScopeDeeplinkProcessor(
            scopeStrategy = scope.get<ScopeStrategy>(),
        )
}
