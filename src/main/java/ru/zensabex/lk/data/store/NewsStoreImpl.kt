/*
 * Keeps full news items in two maps, one by news id and one by key, which clear empties together.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId

internal class NewsStoreImpl : NewsStore {

    private val news: MutableMap<NewsId, News> = mutableMapOf()
    private val keyNews: MutableMap<String, List<News>> = mutableMapOf()

    override fun getNewsById(id: NewsId): News? = news[id]

    override fun getNewsByKey(key: String): List<News>? = keyNews[key]

    override fun saveNews(news: News) {
        this.news[news.id] = news
    }

    override fun saveNewsByKey(key: String, news: List<News>) {
        // Each listed item is also stored by id; saving a key again replaces its list but leaves
        // earlier items in the id map.
        news.forEach { saveNews(it) }
        keyNews[key] = news
    }

    override fun clear() {
        news.clear()
        keyNews.clear()
    }

}
