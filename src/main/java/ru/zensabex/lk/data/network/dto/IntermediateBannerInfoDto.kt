/*
 * Picks one banner kind from a decoded payload with four optional parts and maps it to the domain
 * IntermediateBannerInfo. An offer or survey becomes a Banner wrapping the matching
 * BannerNewsModel, and a proposal becomes a ProposalBanner. The survey case keeps only the first
 * component of the survey's convert() result, and customScreen is used as a CustomBanner only as
 * the last resort.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.survey.data.dto.SurveyDto
import ru.zensabex.lk.data.network.dto.offer.ClientOfferDto
import ru.zensabex.lk.data.network.dto.proposal.ProposalDto
import ru.zensabex.lk.domain.model.main.BannerNewsModel
import ru.zensabex.lk.domain.model.main.IntermediateBannerInfo

@Serializable
class IntermediateBannerInfoDto : Dto<IntermediateBannerInfo> {
    @SerialName("offer")
    private val offer: ClientOfferDto? = null

    @SerialName("survey")
    private val survey: SurveyDto? = null

    @SerialName("proposal")
    private val proposal: ProposalDto? = null

    @SerialName("customScreen")
    private val customScreen: CustomScreenBannerDto? = null

    /**
     * The branch order sets precedence: when both offer and proposal are present, the offer is
     * used and the proposal is ignored. When none of the four parts is set, the call goes to
     * convertError with the unknown-banner message.
     */
    override fun convert(): IntermediateBannerInfo = when {
        offer != null ->
            IntermediateBannerInfo.Banner(BannerNewsModel.ClientOfferBanner(offer.convert()))

        survey != null ->
            IntermediateBannerInfo.Banner(BannerNewsModel.SurveyBanner(survey.convert().first))

        proposal != null -> IntermediateBannerInfo.ProposalBanner(proposal.convert())

        else ->
            IntermediateBannerInfo.Banner(
                BannerNewsModel.CustomBanner(
                    (customScreen ?: convertError("не известный тип баннера")).convert()
                )
            )
    }
}
