/*
 * Serializable prize with an id, a name, an image, a short text and sheet texts, where the second
 * subtitle and subtext may be null, plus a PrizeInfo list.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

data class PromotionPrize(
    val id: PromotionPrizeId,
    val name: String,
    val image: String,
    val shortDesc: String,
    val sheetPrimaryTitle: String,
    val sheetSubtitle1: String,
    val sheetSubtext1: String,
    val sheetSubtitle2: String?,
    val sheetSubtext2: String?,
    val prizeInfos: List<PrizeInfo>
) : Serializable
