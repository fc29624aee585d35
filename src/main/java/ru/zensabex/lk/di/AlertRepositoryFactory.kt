/*
 * Builds an AlertRepositoryImpl for Koin by resolving each of its five dependencies from the given
 * scope by inferred type; the parameters holder is ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.data.repository.AlertRepositoryImpl
import ru.zensabex.lk.domain.repository.AlertRepository

internal val AlertRepositoryFactory: (Scope, ParametersHolder) -> AlertRepository = { scope, _ ->
    AlertRepositoryImpl(
        converter = scope.get(),
        cdnApi = scope.get(),
        selectelApi = scope.get(),
        callCacheStorage = scope.get(),
        store = scope.get(),
    )
}
