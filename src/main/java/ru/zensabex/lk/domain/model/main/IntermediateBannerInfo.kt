/*
 * Holds either an already built BannerNewsModel or a bare Proposal, and the subclass tells which
 * one it is.
 */
package ru.zensabex.lk.domain.model.main

import ru.zensabex.core.domain.model.Proposal

sealed class IntermediateBannerInfo {
    class Banner(val item: BannerNewsModel) : IntermediateBannerInfo()

    class ProposalBanner(val item: Proposal) : IntermediateBannerInfo()
}
