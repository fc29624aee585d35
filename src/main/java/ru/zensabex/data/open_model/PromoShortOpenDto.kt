/*
 * Serializable promo summary whose dates, colors and score stay raw strings, with nested positions
 * and client status.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails whenever any of these fields is absent from
 * the input.
 */
@Serializable
class PromoShortOpenDto(
    val id: Long,
    val name: String,
    val nameTag: String,
    val positions: List<PositionOpenDto>,
    val dateStart: String,
    val dateEnd: String,
    val image: String,
    val backgroundColorFrom: String,
    val backgroundColorTo: String,
    val statusId: Long,
    val statusName: String,
    val typeId: Long,
    val typeName: String,
    val bestPossibleScore: String,
    val clientStatus: ClientStatusOpenDto,
)
