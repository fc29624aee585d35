/*
 * Koin definition that wraps the resolved user context in a new SecureContextImpl; the type is
 * inferred from the userContext constructor parameter.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.SecureContext
import ru.zensabex.lk.domain.SecureContextImpl

internal object SecureContextDefinition : Function2<Scope, ParametersHolder, SecureContext> {

    override fun invoke(scope: Scope, params: ParametersHolder): SecureContext {
        return SecureContextImpl(
            userContext = scope.get(),
        )
    }
}
