/*
 * Builds CheckPassportRepositoryImpl for Koin, pulling its converter and api from the scope by
 * their parameter types.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.lk.data.repository.CheckPassportRepositoryImpl
import ru.zensabex.lk.domain.repository.CheckPassportRepository

/**
 * Koin runs this lambda each time it has to create the instance.
 */
@Suppress("FunctionName")
internal val CheckPassportRepositoryDefinition: CheckPassportRepositoryDefinitionType = {
    CheckPassportRepositoryImpl(
        converter = get(),
        api = get(),
    )
}

internal typealias CheckPassportRepositoryDefinitionType = Definition<CheckPassportRepository>
