package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.lk.data.repository.NewsRepositoryImpl

/**
 * Builds its own "news" DownloadsFileStorage inline instead of resolving one with get(), so each
 * run of this definition creates a new storage.
 */
@Suppress("FunctionName")
internal val NewsRepositoryDefinition: NewsRepositoryDefinitionType = {
    NewsRepositoryImpl(
        responseConverter = get(),
        api = get(),
        newsStore = get(),
        newsPreviewStore = get(),
        cacheStorage = get(),
        fileStorage = DownloadsFileStorage(
            context = get(),
            path = "news",
            clearAfterDays = 30,
            clock = get(),
        ),
    )
}

internal typealias NewsRepositoryDefinitionType = Definition<NewsRepository>
