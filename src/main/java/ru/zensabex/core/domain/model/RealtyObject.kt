package ru.zensabex.core.domain.model

import java.io.Serializable

/**
 * Объект недвижимости
 *
 * @param realtyObjectId Id недвижимости
 * @param realtyObjectName Имя объекта недвижимости
 * @param unit Количество единиц
 * @param value Стоимость за единицу
 */
data class RealtyObject(
    val realtyObjectId: String,
    val realtyObjectName: String,
    val unit: String,
    val value: Double
) : Serializable
