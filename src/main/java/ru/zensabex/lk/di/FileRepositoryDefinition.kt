/*
 * Koin definition that builds the file repository from a qualified FileStorage and the scope's
 * ApiFactory.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.FileRepository
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.lk.data.repository.FileRepositoryImpl

internal object FileRepositoryDefinition : (Scope, ParametersHolder) -> FileRepository {
    /**
     * The FileStorage comes from the KoinKeys.PDF_FILE_STORAGE qualifier, so an unqualified
     * FileStorage binding is not used here, and resolution fails if that qualifier is missing.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileRepository =
        FileRepositoryImpl(
            scope.get<FileStorage>(KoinKeys.PDF_FILE_STORAGE),
            scope.get<ApiFactory>()
        )
}
