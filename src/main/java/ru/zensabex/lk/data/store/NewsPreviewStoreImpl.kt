/*
 * Keeps previews in two maps, one by news id and one by key, which clear empties together.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsPreview

internal class NewsPreviewStoreImpl : NewsPreviewStore {

    private val news: MutableMap<NewsId, NewsPreview> = mutableMapOf()
    private val keyNews: MutableMap<String, List<NewsPreview>> = mutableMapOf()

    override fun getNewsById(id: NewsId): NewsPreview? = news[id]

    override fun getNewsByKey(key: String): List<NewsPreview>? = keyNews[key]

    override fun saveNews(news: NewsPreview) {
        this.news[news.id] = news
    }

    override fun saveNewsByKey(key: String, news: List<NewsPreview>) {
        // Indexes each item by id first, so getNewsById finds items that arrived only in a keyed
        // list; a later item with the same id overwrites an earlier one.
        news.forEach { saveNews(it) }
        keyNews[key] = news
    }

    override fun clear() {
        news.clear()
        keyNews.clear()
    }

}
