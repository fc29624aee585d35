/*
 * Holds the shared fields of a news item, which serializable subclasses inherit when they are
 * decoded from news payloads.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so input that omits any key still decodes.
 * Dates stay raw strings. Because the properties are protected, only subclasses can read them, so
 * a subclass must expose whatever its callers need.
 */
@Serializable
abstract class BaseNewsDto(
    protected val id: Long? = null,
    protected val name: String? = null,
    protected val newsAuthorId: String? = null,
    protected val newsAuthorName: String? = null,
    protected val newsAuthorPhotoUrl: String? = null,
    protected val newsAuthorPosition: String? = null,
    protected val newsTypeId: Int? = null,
    protected val typeId: Int? = null,
    protected val newsTypeName: String? = null,
    protected val mobilePreviewImageUrl: String? = null,
    protected val mobilePreviewIdeaImageUrl: String? = null,
    protected val webPreviewImageUrl: String? = null,
    protected val description: String? = null,
    protected val publishDate: String? = null,
    protected val creationDate: String? = null,
    protected val sourceId: Long? = null,
    protected val sourceName: String? = null,
    protected val iptcs: List<NewsThemesDto>? = null,
    protected val ifaxNewsType: String? = null,
    protected val inPortfolio: Boolean? = null,
)
