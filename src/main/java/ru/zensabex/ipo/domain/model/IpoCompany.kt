/*
 * Serializable company card whose yield text is shown in its own color.
 */
package ru.zensabex.ipo.domain.model

import java.io.Serializable

class IpoCompany(
    val title: String,
    val image: String,
    val text: String,
    val yieldText: String,
    val yieldColor: TextColor,
) : Serializable
