/*
 * Converts either a News item or a Proposal into one display model for the banner list. A news
 * render carries newsId and no proposal, while a proposal render carries the proposal and no
 * newsId, which tells the two kinds apart.
 */
package ru.zensabex.lk.presentation.showcase.blocks.banner

import android.graphics.Color

import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.value_object.BannerBgColor

class BannerNewsRender private constructor(
    val titleText: String,
    val textColor: Int?,
    val description: String,
    val imageUrl: String?,
    val backRoundColor: BannerBgColor?,
    val proposal: Proposal?,
    val newsId: NewsId?,
    val expireDate: LocalDateTime?
) {


    constructor(news: News) : this(
        titleText = news.name,
        textColor = news.bannerInfo?.textColor,
        description = news.description ?: "",
        imageUrl = news.images.preview,
        backRoundColor = news.bannerInfo?.bgColor,
        proposal = null,
        newsId = news.id,
        expireDate = news.expireDate
    )

    constructor(proposal: Proposal) : this(
        titleText = proposal.headline,
        textColor = Color.parseColor(proposal.textColor),
        description = proposal.preview,
        imageUrl = proposal.previewImage,
        backRoundColor = proposal.bgColor,
        proposal = proposal,
        newsId = null,
        expireDate = proposal.expireDate
    )
}
