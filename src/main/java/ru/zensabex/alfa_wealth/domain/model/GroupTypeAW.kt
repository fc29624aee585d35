/*
 * Three layout values, used by the groupType field of AlfaWealthOfferGroup.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

enum class GroupTypeAW: Serializable {
    LIST, TILE, CAROUSEL
}
