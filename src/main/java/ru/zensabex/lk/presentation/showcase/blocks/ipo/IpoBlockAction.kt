/*
 * A sealed set of user actions that the IPO block view sends to IpoBlock.onBlockAction. Each one
 * carries a title for analytics, plus an item id or list position where one is needed.
 */
package ru.zensabex.lk.presentation.showcase.blocks.ipo

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class IpoBlockAction : BlockAction {
    class OnIpoClicked(
        val id: NewsId,
        val title: String,
    ) : IpoBlockAction()

    class OnIpoShowed(
        val position: Int,
        val title: String,
    ) : IpoBlockAction()

    class ShowAboutIpo(
        val title: String,
    ) : IpoBlockAction()
}
