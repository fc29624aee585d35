/*
 * Taps a banner view can report: a news banner by its id, or a proposal as a whole.
 */
package ru.zensabex.lk.presentation.showcase.blocks.banner

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class BannerBlockAction : BlockAction {

    class ShowBanner(val id: NewsId) : BannerBlockAction()

    class ShowProposal(val proposal: Proposal) : BannerBlockAction()
}
