/*
 * Supplies build settings from a developer repository that is created lazily from the given
 * context, which is AppMain.context by default. The three Boolean flags are read once at
 * construction, and reading them also creates the repository then. The string and list properties
 * re-read the repository on every access.
 */
package ru.zensabex.lk.data.network

import android.content.Context
import ru.zensabex.appdev.data.AppDevRepositoryImpl
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.lk.AppMain

class DevConfig(
    context: Context = AppMain.context
) : BuildConfig {

    private val devRepo by lazy { AppDevRepositoryImpl(context) }

    override val showAnalytics: Boolean = devRepo.showAnalytics

    override val isUserBlocked: Boolean = devRepo.blockedUser

    override val useLocalFeatures: Boolean = devRepo.useLocalFeatures

    override val cdnServerUrl: String
        get() = devRepo.getCurrentCdnServerUrl()

    override val serverUrl: String
        get() = devRepo.getCurrentServerUrl()

    override val serverName: String
        get() = devRepo.getCurrentServer().humanName

    override val userScopes: String
        get() = devRepo.availableScopes ?: ""

    override val features: List<String>
        get() = devRepo.allFeaturesStr()
}
