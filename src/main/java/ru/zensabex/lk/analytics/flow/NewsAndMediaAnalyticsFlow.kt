/*
 * Sends analytics events when a news item is opened or its download is tapped. Both methods build
 * the same three-entry map of id, name and source name, and differ only in the event name.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class NewsAndMediaAnalyticsFlow(
    private val transport: AnalyticsTransport,
) {

    fun onNewsOpen(news: News) {
        val map = HashMap<String, String>()
        map["newsId"] = news.id.toString()
        map["newsName"] = news.name
        map["sourceName"] = news.sourceName.toString()
        transport.send("af_news_news_tap", map)
    }

    fun onNewsDownload(news: News) {
        val map = HashMap<String, String>()
        map["newsId"] = news.id.toString()
        map["newsName"] = news.name
        map["sourceName"] = news.sourceName.toString()
        transport.send("af_news_news_download_tap", map)
    }
}
