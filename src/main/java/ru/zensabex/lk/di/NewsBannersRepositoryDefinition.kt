/*
 * Builds NewsBannersRepositoryImpl for Koin from a converter, an api and a store, each resolved by
 * type.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.lk.data.repository.NewsBannersRepositoryImpl

@Suppress("FunctionName")
internal val NewsBannersRepositoryDefinition: NewsBannersRepositoryDefinitionType = {
    NewsBannersRepositoryImpl(
        converter = get(),
        api = get(),
        store = get(),
    )
}

/**
 * The alias types the result as the core domain's NewsBannersRepository rather than the
 * implementation.
 */
internal typealias NewsBannersRepositoryDefinitionType = Definition<NewsBannersRepository>
