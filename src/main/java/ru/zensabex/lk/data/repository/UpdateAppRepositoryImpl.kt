/*
 * Supplies app update info and keeps a persisted set of ignored app versions. Update info comes
 * from AppUpdateStore when present; otherwise it is fetched once from Api and saved there.
 * Constructor defaults resolve dependencies from Koin, StoreFactory and the app-scoped
 * SharedPreferences.
 */
package ru.zensabex.lk.data.repository

import android.content.SharedPreferences
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.stringsSet
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.store.AppUpdateStore
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.domain.model.AppUpdateInfo
import ru.zensabex.lk.domain.model.AppVersion
import ru.zensabex.lk.domain.repository.UpdateAppRepository

internal class UpdateAppRepositoryImpl(
    private val api: Api = KoinJavaComponent.get(Api::class.java),
    private val converter: ResponseConverter = KoinJavaComponent.get(ResponseConverter::class.java),
    private val store: AppUpdateStore = StoreFactory.appUpdateInfoStore,
    sharedStorage: SharedPreferences = PreferencesHelper.scopeApp(AppMain.context).pref,
) : UpdateAppRepository {

    /**
     * Versions are stored and matched by their string form, so saveVersion and isVersionSaved both
     * rely on AppVersion's toString.
     */
    private var ignoredVersions: Set<String>? by sharedStorage.stringsSet("ignored_versions")

    override suspend fun getAppUpdateInfo(): AppUpdateInfo {
        val cache = store.info
        if (cache != null) {
            return cache
        }
        // If the converted response is not an AppUpdateInfo, the cast throws and the store is left
        // unchanged.
        val info = converter.convert(api.getAppUpdateInfo()) as AppUpdateInfo
        store.saveInfo(info)
        return info
    }

    override suspend fun isVersionSaved(version: AppVersion?): Boolean {
        // A missing set means false. A null version is checked as the string "null", which
        // saveVersion never adds.
        return ignoredVersions?.contains("$version") ?: false
    }

    override suspend fun saveVersion(version: AppVersion?) {
        if (version == null) {
            return
        }
        // Assigning a new set, rather than changing the one read, passes the whole union to the
        // delegate's setter. Saving an already ignored version leaves the contents unchanged.
        ignoredVersions = mutableSetOf<String>().apply {
            addAll(ignoredVersions ?: setOf())
            add("$version")
        }
    }
}
