/*
 * Builds GlobalAvailabilityT0RepositoryImpl for Koin, giving it both an api and a cdnApi resolved
 * from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.lk.data.repository.GlobalAvailabilityT0RepositoryImpl
import ru.zensabex.lk.domain.repository.GlobalAvailabilityT0Repository

/**
 * api and cdnApi are each looked up by their own parameter type, with no qualifier on either.
 */
@Suppress("FunctionName")
internal val GlobalAvailabilityT0RepositoryDefinition: GlobalAvailabilityT0RepositoryDefinitionType = {
    GlobalAvailabilityT0RepositoryImpl(
        converter = get(),
        api = get(),
        cdnApi = get(),
    )
}

internal typealias GlobalAvailabilityT0RepositoryDefinitionType = Definition<GlobalAvailabilityT0Repository>
