/*
 * Supplies the RemoteConfig by loading it through RemoteConfigLoader with the defaults passed in,
 * and keeps the first successful result in config.
 */
package ru.zensabex.lk.domain.config

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.lk.data.config.RemoteConfigLoader
import ru.zensabex.lk.data.repository.config.FBConfigRepository
import ru.zensabex.lk.domain.repository.ConfigRepository

class RemoteConfigProvider(
    private val configRepository: ConfigRepository = FBConfigRepository(),
) : ConfigProvider {
    private var config: RemoteConfig? = null
    private val defaultConfig = RemoteConfig()

    private val callCache = SuspendInMemoryCallCache<RemoteConfig>()

    /**
     * A failed load returns the defaults without storing them, so a later call tries again.
     */
    override suspend fun get(): RemoteConfig = config ?: callCache.joinPreviousOrRun {
        runCatching { RemoteConfigLoader(configRepository).get(defaultConfig) }.onSuccess { config = it }.getOrDefault(defaultConfig)
    }

    /**
     * Does not suspend, and gives the built-in defaults until a load succeeds.
     */
    override val default: RemoteConfig get() = config ?: defaultConfig
}
