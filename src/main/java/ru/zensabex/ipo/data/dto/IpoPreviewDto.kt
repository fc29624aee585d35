/*
 * Decodes one IPO preview item and maps it into the domain IpoPreview through convert. Every
 * property defaults to null, so absent JSON keys decode without failing. Only id goes through
 * getNotNull before being wrapped in NewsId.
 */
package ru.zensabex.ipo.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.getNotNull
import ru.zensabex.ipo.domain.model.IpoPreview

@Serializable
internal class IpoPreviewDto : Dto<IpoPreview> {

    @SerialName("id")
    private val id: Long? = null
    @SerialName("name")
    private val name: String? = null
    @SerialName("mobilePreviewImageUrl")
    private val mobilePreviewImageUrl: String? = null
    @SerialName("description")
    private val description: String? = null
    @SerialName("backgroundGradientColorFrom")
    private val backgroundGradientColorFrom: String? = null
    @SerialName("backgroundGradientColorTo")
    private val backgroundGradientColorTo: String? = null
    @SerialName("issuerIconUrl")
    private val issuerIconUrl: String? = null
    @SerialName("expireDate")
    private val expireDate: String? = null

    /**
     * The two gradient colours are combined by getBackgroundGradient. expireDate is parsed only
     * when present, so a missing date gives null without calling convertLocalDateTime.
     */
    override fun convert(): IpoPreview = IpoPreview(
        NewsId(id.getNotNull("IpoPreviewDto", "id")),
        name,
        mobilePreviewImageUrl,
        description,
        getBackgroundGradient(backgroundGradientColorFrom, backgroundGradientColorTo),
        issuerIconUrl,
        expireDate?.convertLocalDateTime())
}
