package ru.zensabex.core.domain.model.news

import java.io.Serializable

/**
 * Id новости
 */
@JvmInline
value class NewsId(
    val id: Long,
) : Serializable
