/*
 * Provides the notify-documents repository through Koin, building it from the shared response
 * converter, an API created by the API factory, and the file storage registered under the
 * documents key.
 */
package ru.zensabex.data.settings.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.settings.data.NotifyDocumentsApi
import ru.zensabex.data.settings.data.repository.NotifyDocumentsRepositoryImpl
import ru.zensabex.data.settings.domain.NotifyDocumentsRepository

val koinNotifyDocumentsModule: Module = module {
    // factory gives each injection its own new repository instance rather than a shared one.
    factory<NotifyDocumentsRepository> {
        NotifyDocumentsRepositoryImpl(
            get<ResponseConverter>(),
            get<ApiFactory>().createApi(NotifyDocumentsApi::class.java),
            get<FileStorage>(KoinKeys.DOCUMENTS_FILE_STORAGE)
        )
    }
}
