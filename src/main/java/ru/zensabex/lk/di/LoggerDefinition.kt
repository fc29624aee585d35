/*
 * Koin definition that answers Logger requests with the AndroidLogger object, so every consumer
 * logs through that one instance.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.AndroidLogger
import ru.zensabex.core.Logger

internal object LoggerDefinition : Function2<Scope, ParametersHolder, Logger> {
    override fun invoke(scope: Scope, params: ParametersHolder): Logger {
        return AndroidLogger
    }
}
