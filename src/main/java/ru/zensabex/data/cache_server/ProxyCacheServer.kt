package ru.zensabex.data.cache_server

import android.net.Uri

/**
 * Кэш сервер, который кэширует удаленные потоковые медиа.
 */
interface ProxyCacheServer {
    /**
     * Получает локальный url файла, который кэширует url удаленного мультимедийного контента
     * @param uri Url удаленного мультимедийного контента
     */
    suspend fun getProxyUrl(uri: String): Uri
}
