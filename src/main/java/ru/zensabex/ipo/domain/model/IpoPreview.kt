/*
 * Summary of one IPO keyed by a NewsId; every other field may be null, and untilExpire may be left
 * out when constructing it.
 */
package ru.zensabex.ipo.domain.model

import java.io.Serializable

import org.joda.time.LocalDateTime
import org.joda.time.Period

import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.news.NewsId

data class IpoPreview(
        val id: NewsId,
        val name: String?,
        val mobilePreviewImageUrl: String?,
        val description: String?,
        val backgroundGradient: Gradient?,
        val issuerIconUrl: String?,
        val expireDate: LocalDateTime?,
        val untilExpire: Period? = null
) : Serializable
