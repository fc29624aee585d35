/*
 * Supplies production settings: fixed server and CDN base URLs, with analytics, user blocking,
 * local features, scopes and feature flags all switched off or empty.
 */
package ru.zensabex.lk.data.network

import ru.zensabex.core.domain.BuildConfig

class ProdConfig : BuildConfig {

    override val serverUrl: String get() = "https://api.example"
    override val cdnServerUrl: String get() = "https://cdn.example/mobile/config/prod/"
    /**
     * Uses error(), so reading this property throws IllegalStateException at access, not when the
     * object is built.
     */
    override val serverName: String get() = error("shouldn't be used in prod")
    override val showAnalytics: Boolean = false
    override val isUserBlocked: Boolean = false
    override val useLocalFeatures: Boolean = false
    override val userScopes: String = ""
    override val features: List<String> = emptyList()
}
