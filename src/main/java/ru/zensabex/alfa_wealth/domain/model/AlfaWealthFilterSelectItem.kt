/*
 * Pairs a typed filter-item id with its name; both choice-list filter variants hold these.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

data class AlfaWealthFilterSelectItem(
    val id: AlfaWealthFilterItemId,
    val name: String
) : Serializable
