package com.elvevan.android.push_lite.repo.push

import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.LitePushRemoteDataSource

/**
 * The push data: the push server's remote data source and the locally stored preferences.
 */
interface PushRepo {
    val remoteApi: LitePushRemoteDataSource
    val localPreferences: PreferenceStore
}
