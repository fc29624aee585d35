/*
 * Holds the config in memory, so get and default both return whatever update last set.
 */
package ru.zensabex.lk.domain.config

class InMemoryConfigProvider(
    action: RemoteConfig.() -> RemoteConfig = { this }
) : ConfigProvider {

    private var config: RemoteConfig = RemoteConfig().action()

    // Transforms the current config, not fresh defaults.
    fun update(action: RemoteConfig.() -> RemoteConfig) {
        config = config.action()
    }

    override suspend fun get() = config

    override val default: RemoteConfig
        get() = config

}
