package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage

/**
 * Risk profile files are kept in their own directory, with daysToKeep set to 3 for this
 * storage.
 */
internal object RiskProfileFileStorageFactory : Function2<Scope, ParametersHolder, FileStorage> {

    override fun invoke(scope: Scope, params: ParametersHolder): FileStorage {
        return DownloadsFileStorage(
            context = scope.get(),
            pathFolder = "risk_profile",
            daysToKeep = 3,
            clock = scope.get()
        )
    }
}
