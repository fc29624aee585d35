/*
 * Full record of one IPO: the IpoPreview fields plus a required HTML body, where only id and body
 * are non-null.
 */
package ru.zensabex.ipo.domain.model

import java.io.Serializable

import org.joda.time.LocalDateTime
import org.joda.time.Period

import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.news.NewsId

/**
 * untilExpire defaults to null and is not derived from expireDate here.
 */
data class IpoInfo(
        val id: NewsId,
        val name: String?,
        val mobilePreviewImageUrl: String?,
        val description: String?,
        val backgroundGradient: Gradient?,
        val issuerIconUrl: String?,
        val expireDate: LocalDateTime?,
        val untilExpire: Period? = null,
        val body: BodyHtml
) : Serializable
