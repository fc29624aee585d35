/*
 * getParams loads the self-update parameters once and caches them in SimpleStore. download saves
 * the response for a URI into fileStorage and reports progress as a Flow. deleteFile removes the
 * same fixed file name that download writes.
 */
package ru.zensabex.lk.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import okhttp3.Request
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.network.SelectelApi
import ru.zensabex.lk.domain.model.SelfUpdateInfo
import ru.zensabex.lk.domain.repository.SelfUpdateRepository

/**
 * Passed to getKey together with "params" to build the key the cached parameters are stored under.
 */
private const val PREFIX = "self_update_repo"
/**
 * download and deleteFile share this name, so deleteFile removes the file that download saved.
 */
private const val APK_NAME = "update.apk"

/**
 * The self-update config comes from the CDN and is kept in the store for the session; the APK it
 * points at is downloaded into the APK file storage under one fixed name.
 */
class SelfUpdateRepositoryImpl(
    private val selectelApi: SelectelApi,
    private val responseConverter: ResponseConverter,
    private val simpleStore: SimpleStore,
    private val apiFactory: ApiFactory,
    private val fileStorage: FileStorage,
) : SelfUpdateRepository {

    override suspend fun getParams(): SelfUpdateInfo {
        val key = simpleStore.getKey(PREFIX, "params")
        // The as? cast turns a missing or differently typed entry into a miss, which triggers a
        // fetch. The result is stored only after convert returns, so a failing request caches
        // nothing.
        return (simpleStore.get(key) as? SelfUpdateInfo)
            ?: responseConverter.convert(selectelApi.getSelfUpdateInfo()).also { simpleStore.set(key, it) }
    }

    override suspend fun download(uri: String): Flow<FileProgress> {
        val response = withContext(Dispatchers.IO) {
            // execute blocks, so it runs on the IO dispatcher. The open response then goes to
            // fileStorage, to be saved under APK_NAME.
            apiFactory.createClient().newCall(Request.Builder().url(uri).build()).execute()
        }
        return fileStorage.saveFileWithProgress(response, APK_NAME)
    }

    override fun deleteFile() {
        fileStorage.deleteFile(APK_NAME)
    }
}
