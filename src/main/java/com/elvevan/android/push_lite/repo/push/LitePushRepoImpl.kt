/*
 * Implements PushRepo by exposing the given remote data source and preference store as its two
 * properties.
 */
package com.elvevan.android.push_lite.repo.push

import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.LitePushRemoteDataSource

class LitePushRepoImpl(
    override val remoteApi: LitePushRemoteDataSource,
    override val localPreferences: PreferenceStore
) : PushRepo
