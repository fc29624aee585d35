/*
 * Banner block for the showcase that loads news banners and turns taps into navigation events.
 * getData asks the interactor for banners and wraps them with the block title from meta. Taps come
 * back from the render as BannerBlockAction values. Every banner-block tap is logged to analytics
 * before it is dispatched. A proposal tap also sends the proposal's click status through the
 * repository in the background.
 */
package ru.zensabex.lk.presentation.showcase.blocks.banner

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.toBannerClick
import ru.zensabex.core.utils.launchAndForget
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseBannersInteractor
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

/**
 * The interactor is resolved from Koin and the repository is created when the block is built,
 * unless callers pass their own.
 */
class BannerBlock(
    id: Int,
    private val meta: ShowcaseBlock.Banner,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val getNewsBannersInteractor: GetShowcaseBannersInteractor =
        KoinJavaComponent.get(GetShowcaseBannersInteractor::class.java),
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
) : Block<BannerBlockState>(id, scope, BannerBlockRender()) {
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope = scope)

    override fun onBlockAction(event: BlockAction) {
        // Actions meant for other blocks are dropped here, so they never count as banner clicks in
        // analytics.
        if (event !is BannerBlockAction) return
        analytics.onBannerBlockClick()
        when (event) {
            is BannerBlockAction.ShowBanner -> post(BlockEvent.ShowNewsDetail(event.id.id))
            is BannerBlockAction.ShowProposal -> {
                // The send is fire-and-forget in scope, so the detail event below is posted
                // without waiting for it or its failure.
                updateProposalStatus(event.proposal.toBannerClick())
                post(BlockEvent.ShowProposalDetail(event.proposal.proposalId.id))
            }
        }
    }

    override suspend fun getData(): BannerBlockState? {
        val banners = getNewsBannersInteractor()
        // An empty list gives null rather than an empty state: zero banners give null, while three
        // banners give a state with meta.title.
        return banners.takeIf { it.isNotEmpty() }?.let {
            BannerBlockState(
                banners = banners,
                title = meta.title,
            )
        }
    }

    override fun onBlockShow() {
        analytics.onBannerBlockShow()
    }

    private fun updateProposalStatus(proposal: Proposal) {
        launchAndForget(scope) {
            proposalRepository.sendProposal(proposal)
        }
    }
}
