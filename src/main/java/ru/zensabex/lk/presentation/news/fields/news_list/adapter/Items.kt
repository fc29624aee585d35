/*
 * Gives each adapter item a date: news and partner items use their preview's publish date, and
 * headers use their own date.
 */
package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import org.joda.time.LocalDate

internal val NewsAdapterItem.localDate: LocalDate
    get() = when (this) {
        is NewsAdapterItem.ItemNews -> news.publishDate
        is NewsAdapterItem.Header -> date
        is NewsAdapterItem.ItemPartners -> news.publishDate
    }
