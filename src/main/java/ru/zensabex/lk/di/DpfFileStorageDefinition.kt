/*
 * Koin definition for a FileStorage backed by DownloadsFileStorage, built from the scope's Context
 * and Clock plus fixed literal arguments.
 */
package ru.zensabex.lk.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.Clock
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage

internal object DpfFileStorageDefinition : (Scope, ParametersHolder) -> FileStorage {
    /**
     * The literals "dpf" and 3 apply to this storage only; the reports storage passes its own
     * values.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileStorage =
        DownloadsFileStorage(scope.get<Context>(), "dpf", 3, scope.get<Clock>())
}
