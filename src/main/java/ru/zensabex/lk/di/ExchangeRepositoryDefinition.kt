/*
 * Builds ExchangeRepositoryImpl for Koin from a converter, api, json and context, each resolved by
 * type with get().
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.lk.data.repository.ExchangeRepositoryImpl
import ru.zensabex.lk.exchange.domain.repository.ExchangeRepository

@Suppress("FunctionName")
internal val ExchangeRepositoryDefinition: ExchangeRepositoryDefinitionType = {
    ExchangeRepositoryImpl(
        converter = get(),
        api = get(),
        json = get(),
        context = get(),
    )
}

/**
 * The alias types the lambda's result as ExchangeRepository, so users of the definition see only
 * the interface.
 */
internal typealias ExchangeRepositoryDefinitionType = Definition<ExchangeRepository>
