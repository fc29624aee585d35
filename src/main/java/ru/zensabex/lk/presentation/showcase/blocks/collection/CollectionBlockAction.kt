/*
 * These are the actions CollectionRender sends to CollectionBlock: an item click carrying the news
 * id and name, and an item impression carrying its index and name.
 */
package ru.zensabex.lk.presentation.showcase.blocks.collection

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class CollectionBlockAction : BlockAction {
    class OnClick(
        val id: NewsId,
        val title: String
    ) : CollectionBlockAction()

    class OnShowed(
        val position: Int,
        val title: String
    ) : CollectionBlockAction()
}
