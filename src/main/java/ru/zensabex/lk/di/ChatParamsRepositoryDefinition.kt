/*
 * Builds ChatParamsRepositoryImpl for Koin, resolving each of its eight constructor arguments by
 * type from the current scope.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.lk.data.repository.ChatParamsRepositoryImpl
import ru.zensabex.lk.naumenchat.domain.repository.ChatParamsRepository

/**
 * Only source passes a qualifier, PREF_REG, so it gets that named binding instead of the default
 * one for its type.
 */
@Suppress("FunctionName")
internal val ChatParamsRepositoryDefinition: ChatParamsRepositoryDefinitionType = {
    ChatParamsRepositoryImpl(
        featureToggler = get(),
        userContext = get(),
        appContext = get(),
        chatUserRepository = get(),
        accountProvider = get(),
        scopeStrategy = get(),
        appBuildInfo = get(),
        source = get(PREF_REG),
    )
}

internal typealias ChatParamsRepositoryDefinitionType = Definition<ChatParamsRepository>
