package com.elvevan.android.push_lite.repo.config.proxy

import com.elvevan.android.push_lite.PushClient

/**
 * Gives a push service the library's configured push client for its PNS.
 */
interface ProxyConfiguration {
    fun getPushClient(pnsName: String): PushClient?
}
