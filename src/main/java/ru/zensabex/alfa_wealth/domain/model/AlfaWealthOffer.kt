/*
 * Describes one offer card with its name, image, link, look and viewed flag; as a Serializable
 * type, its serialization fails at runtime unless each field value is serializable too.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId

/**
 * Callers may omit defaulted fields: colorScheme falls back to Black, and partner, tag,
 * minimalCost and location to null.
 */
data class AlfaWealthOffer(
    val id: AlfaWealthOfferId,
    val cardType: CardTypeAW,
    val categoryId: AlfaWealthCategoryId?,
    val name: String,
    val description: String?,
    val imageUrl: String,
    val url: String,
    val colorScheme: AlfaWealthOfferColorScheme = AlfaWealthOfferColorScheme.Black,
    val eventForSend: String?,
    val isSeen: Boolean,
    val partner: AlfaWealthPartner? = null,
    val tag: OfferTagAW? = null,
    val minimalCost: String? = null,
    val location: String? = null
) : Serializable
