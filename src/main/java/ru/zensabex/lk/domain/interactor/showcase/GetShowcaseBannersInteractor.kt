/*
 * Builds the showcase banner list: CRM banners for the showcase position first, then news banners
 * for the account's zone, each wrapped as a BannerNewsModel. News banners without banner info are
 * dropped, and the rest are ordered by their order number.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.data.repository.CrmPosition
import ru.zensabex.lk.domain.model.main.BannerNewsModel
import ru.zensabex.lk.domain.model.main.IntermediateBannerInfo
import ru.zensabex.lk.domain.repository.CrmRepository

class GetShowcaseBannersInteractor(
  private val newsRepository: NewsRepository,
  private val crmRepository: CrmRepository,
  private val accountProvider: AccountProvider
) {
  /**
   * CRM banners always come first because the two lists are joined in that order.
   */
  suspend operator fun invoke() =
    crmRepository.getBanners(CrmPosition.SHOWCASE)
      .map { it.toBannerNewsModel() } +
      getBanners().map { BannerNewsModel.NewsBanner(it) }

  /**
   * Guests get the UNAUTH zone and everyone else gets AUTH_SHOWCASE. Entries whose orderNumber is
   * null sort first.
   */
  private suspend fun getBanners() = newsRepository.getBanners(
    zone = if (accountProvider.isGuest) NewsZone.UNAUTH else NewsZone.AUTH_SHOWCASE
  )
    .filter { it.bannerInfo != null }
    .sortedBy { it.bannerInfo?.orderNumber }

  private fun IntermediateBannerInfo.toBannerNewsModel(): BannerNewsModel =
    when (this) {
      is IntermediateBannerInfo.Banner -> item
      is IntermediateBannerInfo.ProposalBanner -> BannerNewsModel.ProposalBanner(item)
    }
}
