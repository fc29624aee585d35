/*
 * Serves IPO previews, single IPO items and the about info, each read first from the shared
 * SimpleStore. Only on a miss is it fetched, unwrapped by ResponseConverter and written back. The
 * about info goes through a store-backed delegated property.
 */
package ru.zensabex.ipo.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.CdnApi
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.ipo.data.converter.toModel
import ru.zensabex.ipo.data.network.IpoApi
import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.model.IpoInfo
import ru.zensabex.ipo.domain.model.IpoPreview
import ru.zensabex.ipo.domain.repository.IpoRepository

class IpoRepositoryImpl(
    private val converter: ResponseConverter,
    private val cdnOpenApi: CdnApi,
    private val api: IpoApi,
    private val store: SimpleStore
) : IpoRepository {

    override suspend fun getIpoPreview(): List<IpoPreview> {
        // If the stored value is not a List, the result is null and a fetch follows. A stored list
        // with no IpoPreview elements comes back empty and is not refetched.
        return store.get("ShowcaseIpoPreviewNews")?.let { previews ->
            (previews as? List<*>)?.filterIsInstance<IpoPreview>()
        } ?: converter.convert(api.getPreviews()).also { previews ->
            store.set("ShowcaseIpoPreviewNews", previews)
        }
    }

    override suspend fun getIpoAboutInfo(): IpoAboutInfo = ipoAboutCache ?: converter
        .customConvert(cdnOpenApi.getIPO()) { it.toModel() }
        .also { info -> ipoAboutCache = info }

    override suspend fun getIpoById(newsId: Long): IpoInfo {
        // The key embeds the id, so each item is cached on its own; id 7 uses IpoRepositoryImpl_7.
        val key = "IpoRepositoryImpl_$newsId"
        return store.get(key) as? IpoInfo ?: converter
            .convert(api.getIpo(newsId))
            .also { ipo -> store.set(key, ipo) }
    }

    private var ipoAboutCache by StoreReadWriteProperty(
        store = store,
        key = "IpoRepositoryImp_aboit_info",
        lifetimeSeconds = -1L
    ) { _ ->
        get("IpoRepositoryImp_aboit_info") as? IpoAboutInfo
    }
}
