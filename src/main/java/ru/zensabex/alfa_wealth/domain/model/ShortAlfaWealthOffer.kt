/*
 * Compact offer summary with id, texts, image and target URL, an optional event string that may be
 * null, and a seen flag.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId

data class ShortAlfaWealthOffer(
    val id: AlfaWealthOfferId,
    val name: String,
    val description: String?,
    val imageUrl: String,
    val url: String,
    val eventForSend: String?,
    val isSeen: Boolean,
) : Serializable
