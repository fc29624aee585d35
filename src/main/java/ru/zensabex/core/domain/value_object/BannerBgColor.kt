package ru.zensabex.core.domain.value_object

import java.io.Serializable

/**
 * Уникальный идентификатор цвета
 * @property id идентификатор цвета
 */
@JvmInline
value class BannerBgColor(
    val id: Int
) : Serializable
