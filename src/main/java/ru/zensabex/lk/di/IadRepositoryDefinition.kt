/*
 * Builds IadRepositoryImpl from the iad_data package for Koin, resolving its api, converter, json
 * and context by type.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.iad_data.data.IadRepositoryImpl
import ru.zensabex.iad_data.domain.IadRepository

/**
 * No argument is qualified, so each one takes the default binding for its type.
 */
@Suppress("FunctionName")
internal val IadRepositoryDefinition: IadRepositoryDefinitionType = {
    IadRepositoryImpl(
        api = get(),
        converter = get(),
        json = get(),
        context = get(),
    )
}

internal typealias IadRepositoryDefinitionType = Definition<IadRepository>
