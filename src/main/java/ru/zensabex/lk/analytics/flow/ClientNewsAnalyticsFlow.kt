/*
 * Sends analytics for the news and education feed: tab switches, feed and article clicks, and
 * article screens once a news item loads. Tabs are reported by a readable label from toStrName
 * rather than by id. The article screen event is picked by the loaded item's type. The class holds
 * no state, and each call maps straight to one or two transport sends.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsTabId
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class ClientNewsAnalyticsFlow(
    private val transport: AnalyticsTransport,
) {

    fun cabinetMainNewsClick() {
        transport.send(AnalyticsEvent.CABINET_MAIN_NEWS_CLICK)
    }

    fun onTabClicked(
        tabId: NewsTabId,
        prevTab: NewsTabId,
    ) {
        // Only entering the news tab is reported: first the click, tagged with the tab being left,
        // then the screen event. Switching to any other tab sends nothing.
        when (tabId) {
            NewsTabId.NEWS -> {
                newsBlockMainAcClick(prevTab)
                newsBlockAcScrn()
            }
            else -> Unit
        }
    }

    private fun newsBlockMainAcClick(
        prevTab: NewsTabId,
    ) {
        transport.send(AnalyticsEvent.NEWS_BLOCK_MAIN_AC_CLICK,
            mapOf("news_block" to prevTab.toStrName()))
    }

    private fun newsBlockAcScrn() {
        transport.send(AnalyticsEvent.NEWS_BLOCK_AC_SCRN)
    }

    fun newsBlockMainNewsClick(
        partnerName: String,
        newsId: String,
        newsName: String,
    ) {
        // Here news_block is always the news tab label, whatever tab the caller is on.
        transport.send(AnalyticsEvent.NEWS_BLOCK_MAIN_NEWS_CLICK,
            mapOf(
                "news_block" to NewsTabId.NEWS.toStrName(),
                "partner" to partnerName,
                "article_id" to newsId,
                "caption" to newsName,
            )
        )
    }

    private fun articleNewsScrn(
        partnerName: String,
        newsId: String,
        newsName: String,
    ) {
        transport.send(AnalyticsEvent.ARTICLE_NEWS_SCRN,
            mapOf(
                "news_block" to NewsTabId.NEWS.toStrName(),
                "partner" to partnerName,
                "article_id" to newsId,
                "caption" to newsName,
            )
        )
    }

    private fun articleAnScrn(
        newsId: String,
        newsName: String,
    ) {
        // Analytics articles carry no partner key, unlike articleNewsScrn.
        transport.send(AnalyticsEvent.ARTICLE_AN_SCRN,
            mapOf(
                "news_block" to NewsTabId.NEWS.toStrName(),
                "article_id" to newsId,
                "caption" to newsName,
            )
        )
    }

    fun afInterestingShow(newsTabId: NewsTabId) {
        transport.send(AnalyticsEvent.INTERESTING_SHOW,
            mapOf("af_interesting_first_tab" to newsTabId.toStrName()))
    }

    fun afInterestingTabChange(newsTabId: NewsTabId) {
        transport.send(AnalyticsEvent.INTERESTING_TAB_CHANGE,
            mapOf("selected_tab" to newsTabId.toStrName()))
    }

    /**
     * This when has no else branch, so a new NewsTabId value will not compile until it gets a
     * label here.
     */
    private fun NewsTabId.toStrName(): String = when (this) {
        NewsTabId.NEWS -> "Альфа-Капитал"
        NewsTabId.EDUCATION -> "Обучение"
    }

    fun onNewsDetailLoaded(news: News) {
        // News items report their author's name, or an empty partner when there is no author.
        // Analytics items report only the id and name, and any other type sends nothing. Ids go
        // out as the string of news.id.id.
        when (news.newsTypeId) {
            NewsTypeId.NEWS -> articleNewsScrn(
                partnerName = news.author?.name.orEmpty(),
                newsId = news.id.id.toString(),
                newsName = news.name
            )
            NewsTypeId.ANALYTICS -> articleAnScrn(news.id.id.toString(), news.name)
            else -> Unit
        }
    }

    private companion object AnalyticsEvent {
        const val CABINET_MAIN_NEWS_CLICK = "af_cabinet_main_news_click"
        const val NEWS_BLOCK_MAIN_AC_CLICK = "af_news_block_main_ac_click"
        const val NEWS_BLOCK_AC_SCRN = "af_news_block_ac_scrn"
        const val NEWS_BLOCK_MAIN_NEWS_CLICK = "af_news_block_main_news_click"
        const val ARTICLE_NEWS_SCRN = "af_article_news_scrn"
        const val ARTICLE_AN_SCRN = "af_article_an_scrn"
        const val INTERESTING_SHOW = "af_interesting_show"
        const val INTERESTING_TAB_CHANGE = "af_interesting_tab_change"
    }
}
