/*
 * Produces a FirstStartAppDetector wired to the UserContext resolved from the scope given to
 * invoke.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.FirstStartAppDetector
import ru.zensabex.lk.domain.UserContext

class FirstStartAppDetectorSingle : Function2<Scope, ParametersHolder, Any> {
    /**
     * The return type is inferred as FirstStartAppDetector, which still satisfies Function2's Any
     * result.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        FirstStartAppDetector(
            userContext = scope.get<UserContext>(),
        )
}
