/*
 * Koin definition that answers every AppStorage request with the single InMemoryAppStorage object,
 * so all consumers share one in-memory store.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.storage.AppStorage
import ru.zensabex.lk.data.storage.InMemoryAppStorage

/**
 * Returns [InMemoryAppStorage]
 */
internal object AppStorageDefinition : (Scope, ParametersHolder) -> AppStorage {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AppStorage = InMemoryAppStorage
}
