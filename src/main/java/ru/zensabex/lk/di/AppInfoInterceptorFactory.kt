/*
 * Builds an AppInfoInterceptor for Koin, handing it the AppBuildInfoProvider resolved from the
 * calling scope; the parameters argument is ignored.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.AppBuildInfoProvider
import ru.zensabex.lk.data.network.AppInfoInterceptor

class AppInfoInterceptorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            AppInfoInterceptor(scope.get<AppBuildInfoProvider>())
}
