/*
 * Supplies QualProductInfoRepository to Koin through QualProductInfoRepositoryImpl, passing it a
 * dashboard API, converter and store from the resolving scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.QualProductInfoRepositoryImpl
import ru.zensabex.lk.domain.repository.QualProductInfoRepository

internal object QualProductInfoRepositoryDefinition : Function2<Scope, ParametersHolder, QualProductInfoRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QualProductInfoRepository {
        // The arguments are named, so their order here need not follow the constructor.
        return QualProductInfoRepositoryImpl(
            dashboardApi = scope.get(),
            converter = scope.get(),
            store = scope.get()
        )
    }
}
