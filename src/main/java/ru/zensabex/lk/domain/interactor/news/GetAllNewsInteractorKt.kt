package ru.zensabex.lk.domain.interactor.news

/**
 * Number of news items requested per page by GetAllNewsInteractor.
 */
internal const val NEWS_PAGE_SIZE = 10
