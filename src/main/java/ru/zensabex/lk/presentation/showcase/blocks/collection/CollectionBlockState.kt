/*
 * Holds the news list and section title that CollectionBlock builds and CollectionRender draws.
 */
package ru.zensabex.lk.presentation.showcase.blocks.collection

import ru.zensabex.core.domain.model.news.News

public class CollectionBlockState(
    public val news: List<News>,
    public val title: String
)
