/*
 * Contract for caching full news items singly by id and as lists under a caller-chosen string key.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.data.store.Store

interface NewsStore : Store {

    fun saveNewsByKey(key: String, news: List<News>)

    fun getNewsByKey(key: String): List<News>?

    fun getNewsById(id: NewsId): News?

    fun saveNews(news: News)

}
