package ru.zensabex.lk.presentation.news.fields.news_list

import org.joda.time.LocalDate
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.NewsAdapterItem
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.getLocalDate

/**
 * Состояние списка новостей.
 */
sealed class NewsListState {

    /** Загрузка. */
    object Loading : NewsListState()

    /** Загружено. */
    class Loaded(
        /** Контент. */
        val content: List<NewsAdapterItem>,

        /** Номер страницы. */
        val pageNumber: Int
    ) : NewsListState()

    /** Дата последней записи. */
    val lastDate: LocalDate?
        get() = (this as? Loaded)?.content?.lastOrNull()?.getLocalDate()

}
