/*
 * Defines the one-off events the author details screen sends to its fragment.
 */
package ru.zensabex.lk.presentation.news.author_details

import ru.zensabex.lk.navigation.args.NewsDetailsArgs

sealed class AuthorDetailViewEvents {

    class NavigateOnNewsDetails(val args: NewsDetailsArgs) : AuthorDetailViewEvents()

}
