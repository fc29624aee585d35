/*
 * Koin definition that answers AccountProvider requests with the AccountHolder object itself,
 * ignoring scope and parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountHolder
import ru.zensabex.core.auth.AccountProvider

internal object AccountProviderDefinition : Function2<Scope, ParametersHolder, AccountProvider> {

    override fun invoke(scope: Scope, params: ParametersHolder): AccountProvider {
        // The same object is returned by the setter definition.
        return AccountHolder
    }
}
