/*
 * Supplies AnalyticsRepository to Koin as an AnalyticsRepositoryImpl whose single dependency is
 * looked up in the scope; Koin fails if no definition of that type exists.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.AnalyticsRepositoryImpl
import ru.zensabex.lk.domain.repository.AnalyticsRepository

internal object AnalyticsRepositoryFactory : Function2<Scope, ParametersHolder, AnalyticsRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnalyticsRepository {
        return AnalyticsRepositoryImpl(scope.get())
    }
}
