/*
 * Holds a news item's image URLs and picks which preview and main image to show.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

data class NewsImage(
    val mobile: String?,
    val mobilePreview: String?,
    val mobilePreviewIdea: String?,
    val webPreview: String?,
    val web: String?
) : Serializable {


    /**
     * Only null falls back to web; an empty mobilePreview still wins and makes hasPreview false.
     */
    val preview: String? = mobilePreview
        ?: webPreview
    val hasPreview: Boolean = !preview.isNullOrEmpty()

    val image: String? = mobile
        ?: web
}
