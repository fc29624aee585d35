/*
 * Keeps the latest saved update info in one field; each save replaces the previous value and clear
 * resets it to null.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.lk.domain.model.AppUpdateInfo

internal class AppUpdateStoreImpl : AppUpdateStore {

    private var updateInfo: AppUpdateInfo? = null

    override fun saveInfo(updateInfo: AppUpdateInfo) {
        this.updateInfo = updateInfo
    }

    override val info: AppUpdateInfo?
        get() = updateInfo

    override fun clear() {
        updateInfo = null
    }

}
