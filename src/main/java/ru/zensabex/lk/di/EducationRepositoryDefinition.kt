/*
 * Builds EducationRepositoryImpl for Koin from an API, converter, file storage and store taken
 * from the resolving scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.lk.data.network.EducationApi
import ru.zensabex.lk.data.repository.EducationRepositoryImpl
import ru.zensabex.lk.education.domain.repository.EducationRepository

internal object EducationRepositoryDefinition : Function2<Scope, ParametersHolder, EducationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EducationRepository {
        // api is fetched with the explicit type EducationApi, and fileStorage under the
        // KoinKeys.EDUCATOIN_FILE_STORAGE qualifier, which must match the name that storage is
        // registered with.
        return EducationRepositoryImpl(
            api = scope.get<EducationApi>(),
            converter = scope.get(),
            fileStorage = scope.get(qualifier = KoinKeys.EDUCATOIN_FILE_STORAGE),
            store = scope.get()
        )
    }
}
