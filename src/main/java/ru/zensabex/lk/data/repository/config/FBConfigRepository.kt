/*
 * Sets up Firebase Remote Config, fetches and activates its values, and returns a read-only Config
 * that wraps the singleton instance. The shared isFetched flag records whether the last fetch
 * succeeded. getConfig returns at once when the flag is set; otherwise it starts a new fetch and
 * suspends until that fetch completes. settings and fetch use the instance they are given, while
 * getConfig and update always use FirebaseRemoteConfig.getInstance().
 */
package ru.zensabex.lk.data.repository.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.zensabex.lk.domain.repository.ConfigRepository

class FBConfigRepository : FBConfigSetup {

    override fun settings(firebase: FirebaseRemoteConfig) {
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(TimeUnit.MINUTES.toSeconds(60))
            .setFetchTimeoutInSeconds(10)
            .build()
        firebase.setConfigSettingsAsync(settings)
    }

    override fun fetch(firebase: FirebaseRemoteConfig, listener: RemoteConfigListener?) {
        firebase.fetchAndActivate().addOnCompleteListener {
            // A failed fetch leaves the flag false, so the next getConfig triggers another fetch.
            isFetched = it.isSuccessful
            listener?.onFetched()
        }
    }

    override suspend fun getConfig(): ConfigRepository.Config = suspendCancellableCoroutine { continuation ->
        if (isFetched) {
            continuation.resume(FBConfig(FirebaseRemoteConfig.getInstance()))
        } else {
            // Resumes once the fetch completes, whether or not it succeeded
            update(
                object : RemoteConfigListener {
                    override fun onFetched() {
                        continuation.resume(FBConfig(FirebaseRemoteConfig.getInstance()))
                    }
                }
            )
        }
    }

    private fun update(listener: RemoteConfigListener) =
        fetch(FirebaseRemoteConfig.getInstance(), listener)

    class FBConfig(
        private val frc: FirebaseRemoteConfig,
        private val gson: Gson = GsonBuilder().create(),
    ) : ConfigRepository.Config {

        override fun getBool(key: String) = frc.getBoolean(key)

        override fun getString(key: String): String = frc.getString(key)

        override fun getLong(key: String) = frc.getLong(key)

        // Any exception while parsing the JSON string stored under the key results in null.
        override fun <T : Any> getModel(key: String, classOfT: Class<T>) =
            kotlin.runCatching {
                gson.fromJson(
                    /* json = */ getString(key),
                    /* classOfT = */ classOfT,
                )
            }.getOrNull()

    }

    companion object {
        /**
         * Held in the companion object, so every instance and every caller sees the same value.
         */
        var isFetched: Boolean = false
    }
}
