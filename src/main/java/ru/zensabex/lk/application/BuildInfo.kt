/*
 * Supplies build facts through BuildInformation: prod flavor, release state, app version, SDK
 * level and feature switches copied from BuildConfig. The debug, UI-test and dev flags are fixed
 * to false here.
 */
package ru.zensabex.lk.application

import android.os.Build
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.lk.BuildConfig

object BuildInfo : BuildInformation {

    val isDebug: Boolean = false

    /**
     * True for the prod and huawei flavors.
     */
    override val isProd = listOf("prod", "huawei").contains(BuildConfig.FLAVOR)
    /**
     * Derived from isDebug, so while isDebug stays false every build reports as a release.
     */
    override val isRelease = !isDebug
    override val appVersion: String = "2.110.1"

    val sdkVersion = Build.VERSION.SDK_INT

    val showAnnoyingPromo: Boolean = !BuildConfig.DEV_DISABLE_PROMO
    val showDevFeature: Boolean = BuildConfig.DEV_FEATURE
    val disclaimerCodeOnly: Boolean = BuildConfig.DEV_DISCLAIMER_CODE_ONLY
    val showLoginInRegistration: Boolean = BuildConfig.SHOW_LOGIN_IN_REG

    override val isUITest: Boolean = false

    const val isDev = false
}
