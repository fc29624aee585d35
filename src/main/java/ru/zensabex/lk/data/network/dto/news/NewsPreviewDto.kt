/*
 * Maps a serialized news preview, with fields inherited from BaseNewsDto, into the domain
 * NewsPreview. Several fields fall back to alternatives: the type id, the publish time and the
 * portfolio flag.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsPreview
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.PartnersInfo
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class NewsPreviewDto : BaseNewsDto(), Dto<NewsPreview> {
    override fun convert() = NewsPreview(
        id = NewsId(id.getNotNull("NewsDto", "id").toLong()),
        description = description,
        mobilePreviewImageUrl = mobilePreviewImageUrl,
        webPreviewImageUrl = webPreviewImageUrl,
        typeName = newsTypeName,
        name = name,
        author = getAuthor(),
        newsTypeId = NewsTypeId.fromInt(newsTypeId ?: typeId),
        publishDateTime = (publishDate ?: creationDate)
            ?.convertLocalDateTime().getNotNull("NewsDto", "publishDate"),
        partnersInfo = PartnersInfo(
            sourceName = sourceName.getNotNull("NewsDto", "sourceName"),
            themes = iptcs.safeConvertList(),
            isFlashNews = ifaxNewsType == "FLASH"
        ),
        sourceId = sourceId,
        inPortfolio = inPortfolio ?: false
    )

    private fun getAuthor(): NewsAuthor? {
        // Without an author id no NewsAuthor is built, even when a name or photo exists.
        return newsAuthorId?.let {
            NewsAuthor(it, newsAuthorName, newsAuthorPhotoUrl, null, newsAuthorPosition)
        }
    }
}
