/*
 * Koin definition that exposes the shared errorLoggerBuilder value from the logs package as
 * BaseViewModel.ErrorLogger.Builder, returning that same reference on each call.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.logs.errorLoggerBuilder
import ru.zensabex.presentation.base.BaseViewModel

internal object ErrorLoggerBuilderDefinition :
    Function2<Scope, ParametersHolder, BaseViewModel.ErrorLogger.Builder> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseViewModel.ErrorLogger.Builder {
        return errorLoggerBuilder
    }
}
