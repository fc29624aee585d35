/*
 * Builds LastSeeProductsRepositoryImpl for Koin, resolving its api, converter, clock, account
 * provider, store and call cache from the scope by type.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.lk.data.repository.LastSeeProductsRepositoryImpl
import ru.zensabex.lk.domain.repository.LastSeeProductsRepository

/**
 * All six arguments use unqualified get(), so each gets the default binding for its type.
 */
@Suppress("FunctionName")
internal val LastSeeProductsRepositoryDefinition: LastSeeProductsRepositoryDefinitionType = {
    LastSeeProductsRepositoryImpl(
        api = get(),
        converter = get(),
        clock = get(),
        accountProvider = get(),
        store = get(),
        callCache = get(),
    )
}

internal typealias LastSeeProductsRepositoryDefinitionType = Definition<LastSeeProductsRepository>
