/*
 * Koin definition that hands out the InMemoryCallCacheStorage object for CallCacheStorage, so all
 * consumers share one in-memory cache that lives only as long as the process.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.InMemoryCallCacheStorage

internal object CallCacheStorageDefinition : Function2<Scope, ParametersHolder, CallCacheStorage> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallCacheStorage {
        return InMemoryCallCacheStorage
    }
}
