/*
 * Loads the CRM banners for the main position and turns each into a banner model paired with the
 * repository's new-banner flag. A banner whose conversion or flag lookup throws is dropped, so the
 * rest of the list still comes back.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import kotlin.Pair
import ru.zensabex.lk.data.repository.CrmPosition
import ru.zensabex.lk.domain.model.main.BannerNewsModel
import ru.zensabex.lk.domain.model.main.IntermediateBannerInfo
import ru.zensabex.lk.domain.repository.CrmRepository

class GetMainScreenBannersInteractor(private val crmRepository: CrmRepository) {

    suspend operator fun invoke(): List<Pair<BannerNewsModel, Boolean>> {
        return crmRepository.getBanners(CrmPosition.MAIN).mapNotNull { it.toBannerNewsModel(
            position = CrmPosition.MAIN) }
    }

    private fun IntermediateBannerInfo.toBannerNewsModel(position: CrmPosition): Pair<BannerNewsModel, Boolean>? {
        // Both the model conversion and the isNewBanner call sit inside runCatching, so an
        // exception from either yields null, and mapNotNull in invoke then drops that banner.
        return runCatching {
            // A plain Banner already holds its model, while a ProposalBanner's item is wrapped in
            // a new ProposalBanner model.
            when (this) {
                is IntermediateBannerInfo.Banner -> this.item
                is IntermediateBannerInfo.ProposalBanner -> BannerNewsModel.ProposalBanner(this.item)
            }.let {
                it to crmRepository.isNewBanner(
                    id = it.analyticData.id,
                    position = position
                )
            }
        }.getOrNull()
    }
}
