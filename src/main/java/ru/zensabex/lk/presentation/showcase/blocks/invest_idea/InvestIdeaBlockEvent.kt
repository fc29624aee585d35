/*
 * Actions that InvestIdeaRender emits when an idea is tapped or displayed; each carries the news
 * item and its list position.
 */
package ru.zensabex.lk.presentation.showcase.blocks.invest_idea

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class InvestIdeaBlockEvent : BlockAction {

    class OnClick(val news: News, val position: Int): InvestIdeaBlockEvent()

    class Show(val news: News, val position: Int): InvestIdeaBlockEvent()
}
