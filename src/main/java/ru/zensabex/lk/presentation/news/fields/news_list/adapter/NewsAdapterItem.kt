/*
 * A closed set of list rows: a news card, a partner card or a date header, where data-class
 * equality drives the diff.
 */
package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.news.NewsPreview

sealed class NewsAdapterItem {
    data class ItemNews(val news: NewsPreview) : NewsAdapterItem()
    data class ItemPartners(val news: NewsPreview) : NewsAdapterItem()
    data class Header(val date: LocalDate) : NewsAdapterItem()
}
