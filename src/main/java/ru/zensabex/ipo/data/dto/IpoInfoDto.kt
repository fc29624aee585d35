/*
 * Maps a serialized IPO info payload onto the domain IpoInfo, where id and body are required and
 * the other fields are optional. The expiry date is parsed, and the gradient comes from
 * getBackgroundGradient.
 */
package ru.zensabex.ipo.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.getNotNull
import ru.zensabex.ipo.domain.model.IpoInfo

@Serializable
class IpoInfoDto(
    private val id: Long? = null,
    private val name: String? = null,
    private val mobilePreviewImageUrl: String? = null,
    private val description: String? = null,
    private val backgroundGradientColorFrom: String? = null,
    private val backgroundGradientColorTo: String? = null,
    private val issuerIconUrl: String? = null,
    private val expireDate: String? = null,
    private val body: String? = null
) : Dto<IpoInfo> {
    /**
     * id and body go through getNotNull with the class and field names. expireDate is converted
     * only when present, and every other field keeps its null.
     */
    override fun convert(): IpoInfo = IpoInfo(
        id = NewsId(id.getNotNull("IpoInfoDto", "id")),
        name = name,
        mobilePreviewImageUrl = mobilePreviewImageUrl,
        description = description,
        backgroundGradient = getBackgroundGradient(backgroundGradientColorFrom, backgroundGradientColorTo),
        issuerIconUrl = issuerIconUrl,
        expireDate = expireDate?.let { convertLocalDateTime(it) },
        body = BodyHtml(body.getNotNull("IpoInfoDto", "body"))
    )
}
