/*
 * Turns a nullable, serializable offer record into the domain AlfaWealthOffer. Required fields go
 * through getNotNull with the DTO name and a field label, while optional ones pass through
 * unchanged. Two helper extensions map the display-way and color-scheme strings to enums, and
 * convert relies on both of them.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthCategoryId
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferColorScheme
import ru.zensabex.alfa_wealth.domain.model.CardTypeAW
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

/**
 * @param categoryId - id категории
 * @param colorScheme - `WHITE`, `BLACK`
 */
@Serializable
class AlfaWealthOfferDto(
    private val id: Long? = null,
    private val categoryId: Int? = null,
    private val name: String? = null,
    private val description: String? = null,
    private val displayWay: String? = null,
    private val imageUrl: String? = null,
    private val url: String? = null,
    private val colorScheme: String? = null,
    private val partner: AlfaWealthPartnerDto? = null,
    private val tags: List<OfferTagAWDto>? = null,
    private val minimalCost: String? = null,
    private val location: String? = null,
    private val eventName: String? = null,
    private val seen: Boolean? = null,
) : Dto<AlfaWealthOffer> {

    /**
     * Card type comes from displayWay and is then checked by getNotNull. A null seen becomes
     * false. Partner and tags are converted only when present, and only the first converted tag is
     * kept.
     */
    override fun convert(): AlfaWealthOffer {

        // The same label goes to every getNotNull call so that a report for a missing field names
        // this DTO.
        val outEntityName = "AlfaWealthOfferDto"

        return AlfaWealthOffer(
            id = AlfaWealthOfferId(id.getNotNull(outEntityName, "id")),
            cardType = displayWay.convert2CardType().getNotNull(outEntityName, "offerView"),
            categoryId = categoryId?.let { lCategoryId -> AlfaWealthCategoryId(lCategoryId) },
            name = name.getNotNull(outEntityName, "name"),
            description = description,
            imageUrl = imageUrl.getNotNull(outEntityName, "imageUrl"),
            url = url.getNotNull(outEntityName, "url"),
            colorScheme = colorScheme.convert2ColorScheme(),
            eventForSend = eventName,
            isSeen = seen ?: false,
            partner = partner?.convert(),
            tag = tags.safeConvertList().firstOrNull(),
            minimalCost = minimalCost,
            location = location,
        )
    }
}

/**
 * Вывод типа карточки, если она не известна – она не выводится
 */
internal fun String?.convert2CardType(): CardTypeAW? {

    // Matching is exact and case-sensitive. For example, "middle" or null yields null, which
    // convert then passes to getNotNull.
    return when (this) {

        "MIDDLE" -> CardTypeAW.MIDDLE
        "FULL" -> CardTypeAW.FULL
        "RIGHT" -> CardTypeAW.RIGHT
        else -> null
    }
}

/**
 * Неизвестная цветовая схема оффера по умолчанию считается Black
 */
internal fun String?.convert2ColorScheme(): AlfaWealthOfferColorScheme {
    // Only the exact string "WHITE" gives White. Null, "white" or "GRAY" all give Black.
    return if (this == "WHITE") AlfaWealthOfferColorScheme.White else AlfaWealthOfferColorScheme.Black
}
