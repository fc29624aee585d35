/*
 * Contract for caching news previews singly by id and as lists under a caller-chosen string key.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsPreview
import ru.zensabex.data.store.Store

interface NewsPreviewStore : Store {

    fun saveNewsByKey(key: String, news: List<NewsPreview>)

    fun getNewsByKey(key: String): List<NewsPreview>?

    fun getNewsById(id: NewsId): NewsPreview?

    fun saveNews(news: NewsPreview)

}
