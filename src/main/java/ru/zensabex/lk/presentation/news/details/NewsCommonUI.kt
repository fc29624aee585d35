/*
 * Holds helpers for news lists and tags. One picks the tag background colour for a news type. The
 * others wrap news previews as adapter items and put a date header before the first item of each
 * new date. The lastDate argument lets a page that continues an earlier list skip the header for a
 * date already shown.
 */
package ru.zensabex.lk.presentation.news.details

import androidx.core.content.ContextCompat

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.news.NewsPreview
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.NewsAdapterItem
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.getLocalDate
import ru.zensabex.ui.components.chips.TagComponent

/**
 * A null type and the promo, service banner and showcase payment types all get a transparent
 * background, so no colour shows behind the tag.
 */
fun TagComponent.setNewsTypeBackground(newsTypeId: NewsTypeId?) {
    bgColor = ContextCompat.getColor(context, when (newsTypeId) {
        null -> R.color.transparent

        NewsTypeId.PROMO, NewsTypeId.SERVICE_BANNER -> R.color.transparent
        NewsTypeId.IPO -> R.color.purple_b2
        NewsTypeId.COLLECTIONS -> R.color.purple_b2
        NewsTypeId.REPORTS -> R.color.orange
        NewsTypeId.RISKS, NewsTypeId.INDUSTRIES -> R.color.green_old
        NewsTypeId.ANALYTICS -> R.color.red
        NewsTypeId.INVEST_IDEA -> R.color.green_old
        NewsTypeId.NEWS -> R.color.red
        NewsTypeId.SHOWCASE_PAYMENT -> R.color.transparent
        NewsTypeId.INVEST_SURVEY -> R.color.red
        NewsTypeId.PRODUCTS_IDEA -> R.color.red
        NewsTypeId.ABOUT_STRATEGY, NewsTypeId.BANNER -> R.color.green_old
    })
}

/**
 * With lastDate left null, the first item always gets a header.
 */
fun List<NewsPreview>.convertToAdapterItems(lastDate: LocalDate? = null) : List<NewsAdapterItem> {
    return map {
        NewsAdapterItem.ItemNews(it)
    }.appendHeaders(lastDate)
}

/**
 * Same as convertToAdapterItems but wraps each preview as a partners item, and lastDate must be
 * passed.
 */
fun List<NewsPreview>.convertAsPartners(lastDate: LocalDate?) : List<NewsAdapterItem> {
    return map {
        NewsAdapterItem.ItemPartners(it)
    }.appendHeaders(lastDate)
}

// Inserts a date header before the first item of each date not yet seen (lastDate counts as seen)
private fun List<NewsAdapterItem>.appendHeaders(lastDate: LocalDate? = null): List<NewsAdapterItem> {
    val dates = mutableSetOf<LocalDate>()
    // Seeding the set with lastDate stops a repeat header. Example: lastDate D1 and items dated
    // D1, D1, D2 give item, item, Header(D2), item.
    if (lastDate != null) {
        dates.add(lastDate)
    }
    val list = mutableListOf<NewsAdapterItem>()
    forEach {
        // Only a date's first appearance gets a header. If a date shows up again after another
        // date, it gets no second header, so the input is expected to be grouped by date.
        if (!dates.contains(it.getLocalDate())) {
            dates.add(it.getLocalDate())
            list.add(NewsAdapterItem.Header(it.getLocalDate()))
        }
        // Every input item is kept in its original order, so the result is the input plus the
        // headers.
        list.add(it)
    }
    return list
}
