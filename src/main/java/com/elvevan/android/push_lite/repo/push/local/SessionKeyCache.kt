/*
 * Keeps recently seen session keys in memory, in a set given a fixed size of 100. Every method is
 * synchronized on the instance, and null keys are never stored and never match.
 */
package com.elvevan.android.push_lite.repo.push.local

import com.elvevan.android.push_lite.utils.SizedLinkedHashSet

internal class SessionKeyCache
{
    companion object {
        private const val SESSION_KEY_CACHE_SIZE = 100
    }

    private val sessionKeyCache = SizedLinkedHashSet<String>(SESSION_KEY_CACHE_SIZE)

    @Synchronized
    fun contains(sessionKey: String?): Boolean {
        return sessionKey != null && sessionKeyCache.contains(sessionKey)
    }

    @Synchronized
    fun add(sessionKey: String?): Boolean {
        return sessionKey != null && sessionKeyCache.add(sessionKey)
    }

    // Kotlin's last() throws on an empty set; the catch turns that into a null result.
    @Synchronized
    fun getLastSessionKey(): String? {
        var lastSessionKey: String? = null

        try {
            lastSessionKey = sessionKeyCache.last()
        } catch (e: Exception) {
            // empty cache: no last key
        }

        return lastSessionKey
    }
}
