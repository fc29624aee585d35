/*
 * Contract for holding a single app update info value until cleared.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.data.store.Store
import ru.zensabex.lk.domain.model.AppUpdateInfo

interface AppUpdateStore : Store {

    val info: AppUpdateInfo?

    fun saveInfo(updateInfo: AppUpdateInfo)

}
