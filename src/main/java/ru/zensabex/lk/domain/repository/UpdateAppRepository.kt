/*
 * Fetches app update info and saves or checks a stored AppVersion, which may be null in both
 * calls.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.lk.domain.model.AppUpdateInfo
import ru.zensabex.lk.domain.model.AppVersion

interface UpdateAppRepository {
    suspend fun getAppUpdateInfo(): AppUpdateInfo

    suspend fun isVersionSaved(version: AppVersion?): Boolean

    suspend fun saveVersion(version: AppVersion?)
}
