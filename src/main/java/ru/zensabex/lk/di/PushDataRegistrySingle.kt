/*
 * Creates a new PushDataRegistry each time invoke runs, reading neither the scope nor the params.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.application.push.PushDataRegistry

class PushDataRegistrySingle : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PushDataRegistry()
}
