/*
 * Builds NewsRepositoryImpl for Koin; every dependency comes from the scope except its file
 * storage, which is constructed right here.
 */
package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.lk.data.repository.NewsRepositoryImpl

/**
 * Each run of this lambda creates a new DownloadsFileStorage over the "news" folder that keeps
 * files for 30 days, taking only its context and clock from Koin.
 */
@Suppress("FunctionName")
internal val NewsRepositoryDefinition: NewsRepositoryDefinitionType = {
    NewsRepositoryImpl(
        converter = get(),
        api = get(),
        store = get(),
        newsPreviewStore = get(),
        callCache = get(),
        fileStorage = DownloadsFileStorage(
            context = get(),
            pathFolder = "news",
            daysToKeep = 30,
            clock = get(),
        ),
    )
}

internal typealias NewsRepositoryDefinitionType = Definition<NewsRepository>
