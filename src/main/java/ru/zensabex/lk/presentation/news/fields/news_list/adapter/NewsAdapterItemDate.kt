package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import org.joda.time.LocalDate

/**
 * The day a row belongs to: a news row's publish date, or a header's own date. Rows of one day
 * share a header.
 */
fun NewsAdapterItem.getLocalDate(): LocalDate = when (this) {
    is NewsAdapterItem.ItemNews -> news.publishDate
    is NewsAdapterItem.ItemPartners -> news.publishDate
    is NewsAdapterItem.Header -> date
}
