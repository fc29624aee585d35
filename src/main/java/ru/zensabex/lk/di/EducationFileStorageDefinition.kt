/*
 * Koin definition that creates a DownloadsFileStorage under the folder named education, keeping
 * files for 7 days as measured by the injected clock.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage

internal object EducationFileStorageDefinition : Function2<Scope, ParametersHolder, FileStorage> {

    override fun invoke(scope: Scope, params: ParametersHolder): FileStorage {
        // The context comes from Koin; qualifier = null asks for the unqualified Clock binding.
        return DownloadsFileStorage(
            context = scope.get(),
            pathFolder = "education",
            daysToKeep = 7,
            clock = scope.get(qualifier = null),
        )
    }

}
