/*
 * Contract for building OkHttp clients and typed API instances from a class; variants differ in
 * timeout, extra interceptors, target host and authorization, with defaults that callers may omit.
 */
package ru.zensabex.data.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient

interface ApiFactory {

    fun createClient(
        additionalInterceptors: List<Interceptor> = emptyList(),
        timeout: Timeout = Timeout()
    ): OkHttpClient

    fun <T> createApi(clazz: Class<T>, timeout: Timeout = Timeout()): T
    fun <T> createLegacyApi(clazz: Class<T>): T
    fun <T> createSelectelCdnApi(clazz: Class<T>): T
    fun <T> createCdnApi(clazz: Class<T>, goodPathInterceptor: Boolean = false): T
    fun <T> createApiWithoutAuthorization(clazz: Class<T>): T
}
