/*
 * Holds one serializable news item with its content, linked products, issuers, industries, author
 * and disclaimer. It derives two values from its own fields: whether products should be shown and
 * the publish date. An extension function turns a NewsTypeId code into text.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.model.BannerInfo
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.ShortStruct
import ru.zensabex.core.domain.model.product.ShortAdsProduct

/**
 * Модель новости
 */
data class News(
    val id: NewsId,
    val typeName: String?,
    val newsTypeId: NewsTypeId?,
    val images: NewsImage,
    val name: String,
    val description: String?,
    val body: BodyHtml,
    val position: NewsPosition?,
    val videoUrl: String?,
    val bannerInfo: BannerInfo?,
    val attachmentUrl: String?,
    val announceTitle: String?,
    val disclaimer: NewsDisclaimer,
    val announceText: String?,
    val products: List<ShortAdsProduct>,
    val issuers: List<ShortStruct>,
    val industries: List<ShortStruct>,
    val publishDateTime: LocalDateTime,
    val author: NewsAuthor?,
    val partnersInfo: PartnersInfo,
    val sourceId: Long?,
    val sourceName: String?,
    val collectionValues: CollectionValues,
    val expireDate: LocalDateTime?,
    val color: Int?,
) : Serializable {
    /**
     * True only when newsTypeId is one of the five listed types; a null newsTypeId matches none of
     * them, so the result is false.
     */
    fun isNeedShowProducts() = newsTypeId in listOf(
        NewsTypeId.PRODUCTS_IDEA, NewsTypeId.COLLECTIONS, NewsTypeId.BANNER,
        NewsTypeId.INDUSTRIES, NewsTypeId.RISKS
    )

    /**
     * Computed once at construction by dropping the time from publishDateTime; as a body property
     * it is left out of equals, hashCode and toString.
     */
    val publishDate: LocalDate = publishDateTime.toLocalDate()
}

fun NewsTypeId.getStringCode() : String{
    return this.code.toString()
}
