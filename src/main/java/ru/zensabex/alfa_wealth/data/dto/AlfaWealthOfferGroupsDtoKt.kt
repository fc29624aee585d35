@file:JvmName("AlfaWealthOfferGroupsDtoKt")

package ru.zensabex.alfa_wealth.data.dto

import ru.zensabex.alfa_wealth.domain.model.GroupTypeAW

/**
 * Both widget kinds map to CAROUSEL. Null or any unknown value falls back to TILE.
 */
internal fun String?.toGroupType() = when (this) {
    "HIGHWIDGET", "SMALLWIDGET" -> GroupTypeAW.CAROUSEL
    "LIST" -> GroupTypeAW.LIST
    else -> GroupTypeAW.TILE
}
