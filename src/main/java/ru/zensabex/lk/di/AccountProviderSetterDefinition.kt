/*
 * Koin definition that returns the same AccountHolder object for AccountProviderSetter as the
 * AccountProvider definition does, so setter and provider are one instance.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountHolder
import ru.zensabex.core.auth.AccountProviderSetter

internal object AccountProviderSetterDefinition : Function2<Scope, ParametersHolder, AccountProviderSetter> {

    override fun invoke(scope: Scope, params: ParametersHolder): AccountProviderSetter {
        return AccountHolder
    }
}
