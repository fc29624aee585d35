/*
 * Fixed BuildConfig that points both the server and CDN at a local address, with analytics, user
 * blocking and local features off, and no scopes or features.
 */
package ru.zensabex.lk.data.network

import ru.zensabex.core.domain.BuildConfig

class AlfaTestConfig: BuildConfig {

    override val cdnServerUrl: String
        get() = "http://localhost:8080"

    override val serverUrl: String
        get() = "http://localhost:8080"

    override val serverName: String
        get() = "LocalHost"

    override val showAnalytics: Boolean
        get() = false

    override val isUserBlocked: Boolean
        get() = false

    override val userScopes: String
        get() = ""

    override val useLocalFeatures: Boolean
        get() = false

    override val features: List<String>
        get() = listOf()
}
