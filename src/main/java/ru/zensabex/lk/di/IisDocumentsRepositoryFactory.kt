/*
 * Creates the IIS documents repository from a converter, an API and a store resolved by type. It
 * also takes a file storage fetched under a named qualifier.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.lk.data.repository.IisDocumentsRepositoryImpl
import ru.zensabex.lk.domain.repository.IisDocumentsRepository

internal object IisDocumentsRepositoryFactory : Function2<Scope, ParametersHolder, IisDocumentsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): IisDocumentsRepository {
        // fileStorage is looked up by the DOCUMENTS_FILE_STORAGE qualifier. It therefore gets that
        // named definition and not any other FileStorage, such as the risk profile one.
        return IisDocumentsRepositoryImpl(
            converter = scope.get(),
            api = scope.get(),
            store = scope.get(),
            fileStorage = scope.get(KoinKeys.DOCUMENTS_FILE_STORAGE)
        )
    }
}
