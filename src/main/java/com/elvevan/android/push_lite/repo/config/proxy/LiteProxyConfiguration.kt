/*
 * Answers push-client lookups by passing them to the library's Configuration. The init block
 * injects that Configuration, so a lookup works as soon as the constructor returns.
 */
package com.elvevan.android.push_lite.repo.config.proxy

import android.content.Context
import com.elvevan.android.push_lite.PushClient
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.repo.config.Configuration
import javax.inject.Inject

/**
 * ProxyConfiguration over the library's Configuration, injected from LibComponent on construction.
 */
class LiteProxyConfiguration(context: Context) : ProxyConfiguration {

    @Inject
    lateinit var configuration: Configuration

    init {
        // Without this, configuration stays unset and getPushClient throws.
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    override fun getPushClient(pnsName: String): PushClient? = configuration.getPushClient(pnsName)
}
