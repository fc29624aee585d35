/*
 * Adds Firebase setup steps to ConfigRepository. When fetch is called without a listener, no one
 * is notified when it completes.
 */
package ru.zensabex.lk.data.repository.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.zensabex.lk.domain.repository.ConfigRepository

interface FBConfigSetup : ConfigRepository {

    fun settings(firebase: FirebaseRemoteConfig)

    fun fetch(
        firebase: FirebaseRemoteConfig,
        listener: RemoteConfigListener? = null,
    )

}
