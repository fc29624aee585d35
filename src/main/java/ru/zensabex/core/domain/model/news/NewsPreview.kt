/*
 * Carries the summary fields of one news item, plus a publish date taken from the publish
 * timestamp.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

data class NewsPreview(
    val id: NewsId,
    val name: String?,
    val author: NewsAuthor?,
    val newsTypeId: NewsTypeId?,
    val typeName: String?,
    val mobilePreviewImageUrl: String?,
    val webPreviewImageUrl: String?,
    val description: String?,
    val publishDateTime: LocalDateTime,
    val sourceId: Long?,
    val partnersInfo: PartnersInfo,
    val inPortfolio : Boolean
) : Serializable{
    /**
     * Computed once at construction from publishDateTime, dropping the time of day.
     */
    val publishDate: LocalDate = publishDateTime.toLocalDate()
}
