/*
 * Builds SelfUpdateRepositoryImpl for Koin, combining an api, a response converter, a simple store
 * and an api factory with a file storage.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.lk.data.repository.SelfUpdateRepositoryImpl
import ru.zensabex.lk.domain.repository.SelfUpdateRepository

/**
 * fileStorage is looked up under KoinKeys.APK_FILE_STORAGE, so it gets that named binding, while
 * the other four use the defaults for their types.
 */
@Suppress("FunctionName")
internal val SelfUpdateRepositoryDefinition: SelfUpdateRepositoryDefinitionType = {
    SelfUpdateRepositoryImpl(
        selectelApi = get(),
        responseConverter = get(),
        simpleStore = get(),
        apiFactory = get(),
        fileStorage = get(qualifier = KoinKeys.APK_FILE_STORAGE),
    )
}

internal typealias SelfUpdateRepositoryDefinitionType = Definition<SelfUpdateRepository>
