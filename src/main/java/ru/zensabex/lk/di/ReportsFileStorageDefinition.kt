/*
 * Koin definition for a DownloadsFileStorage built from the scope's Context and Clock with the
 * literals "reports" and 3; it matches the dpf storage definition except for that string.
 */
package ru.zensabex.lk.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.Clock
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage

internal object ReportsFileStorageDefinition : (Scope, ParametersHolder) -> FileStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileStorage =
        DownloadsFileStorage(scope.get<Context>(), "reports", 3, scope.get<Clock>())
}
