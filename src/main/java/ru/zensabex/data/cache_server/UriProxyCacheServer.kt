package ru.zensabex.data.cache_server

import android.net.Uri
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.zensabex.data.file_storage.FileStorage

/**
 * Keeps remote media in [fileStorage], named after the last path segment of their url: a url
 * already stored is served from there, any other is downloaded once and stored.
 */
class UriProxyCacheServer(
    private val fileStorage: FileStorage,
    private val client: OkHttpClient = OkHttpClient(),
) : ProxyCacheServer {

    override suspend fun getProxyUrl(uri: String): Uri {
        val remote = Uri.parse(uri)
        fileStorage.getFile(remote)?.let { return it }
        return withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url(uri).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("${response.code} for $uri")
                fileStorage.saveFile(response, remote)
            }
        }
    }
}
