/*
 * Builds ChatUserRepositoryImpl for Koin from the investor repository and user context found in
 * the resolving scope.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.lk.data.repository.ChatUserRepositoryImpl
import ru.zensabex.lk.naumenchat.domain.repository.ChatUserRepository

/**
 * If either binding is missing, get() throws when Koin runs this lambda.
 */
@Suppress("FunctionName")
internal val ChatUserRepositoryDefinition: ChatUserRepositoryDefinitionType = {
    ChatUserRepositoryImpl(
        investorRepository = get(),
        userContext = get(),
    )
}

internal typealias ChatUserRepositoryDefinitionType = Definition<ChatUserRepository>
