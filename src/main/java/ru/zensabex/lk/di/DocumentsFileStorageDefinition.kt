package ru.zensabex.lk.di

import org.koin.core.definition.Definition
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage

/**
 * Uses the "documents" folder with the same daysToKeep of 30 as the inline news storage.
 */
@Suppress("FunctionName")
internal val DocumentsFileStorageDefinition: DocumentsFileStorageDefinitionType = {
    DownloadsFileStorage(
        context = get(),
        pathFolder = "documents",
        daysToKeep = 30,
        clock = get(),
    )
}

internal typealias DocumentsFileStorageDefinitionType = Definition<FileStorage>
