/*
 * Fetches self-update parameters and downloads by URI as a Flow of FileProgress. It also deletes a
 * file without suspending.
 */
package ru.zensabex.lk.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.lk.domain.model.SelfUpdateInfo

interface SelfUpdateRepository {
    suspend fun getParams(): SelfUpdateInfo

    suspend fun download(uri: String): Flow<FileProgress>

    fun deleteFile()
}
