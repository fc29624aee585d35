/*
 * Loads a Config that is read by key through typed getters.
 */
package ru.zensabex.lk.domain.repository

interface ConfigRepository {
    suspend fun getConfig(): Config

    interface Config {
        fun getBool(key: String): Boolean

        fun getLong(key: String): Long
        /**
         * A stored 0 yields null, while 5 yields 5.
         */
        fun getLongOrNull(key: String): Long? = getLong(key).takeIf { it != 0L }

        fun getString(key: String): String
        /**
         * Strings containing only whitespace yield null.
         */
        fun getStringOrNull(key: String): String? = getString(key).takeIf { it.isNotBlank() }

        fun <T : Any> getModel(key: String, classOfT: Class<T>): T?
    }
}
