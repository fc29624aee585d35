/*
 * Supplies the remote config asynchronously, plus a default that is available synchronously.
 */
package ru.zensabex.lk.domain.config

interface ConfigProvider {
    suspend fun get(): RemoteConfig

    val default: RemoteConfig
}
