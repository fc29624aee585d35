/*
 * Pairs a typed category identifier with its name, and supports Java serialization.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

data class AlfaWealthCategory(
    val id: AlfaWealthCategoryId,
    val name: String
) : Serializable
