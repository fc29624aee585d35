/*
 * Builds one fixed sample offer group in memory, with no data source or network involved. A run
 * block creates seven offers as locals and wraps them in a single carousel group, so only the
 * finished group is visible as the top-level value. The offers vary the card layout, text length,
 * description presence and seen state, so one value covers several display cases.
 */
package ru.zensabex.alfa_wealth.presentation.main.view.groups.previews

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthCategoryId
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferColorScheme
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.alfa_wealth.domain.model.CardTypeAW
import ru.zensabex.alfa_wealth.domain.model.GroupTypeAW
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId

/**
 * The run block is evaluated once, when the top-level property is first initialized. The seven
 * offer values stay local to the block, so no code can reach an offer except through the group's
 * offer list.
 */
val group = run {
    val offer1 = AlfaWealthOffer(
        id = AlfaWealthOfferId(4),
        cardType = CardTypeAW.RIGHT,
        categoryId = AlfaWealthCategoryId(4),
        name = "1 Чёрная икра и\u00A0продукция CaviarHouse",
        description = null,
        imageUrl = "https://storage.example/icons/notify-pro%202.png",
        url = "",
        colorScheme = AlfaWealthOfferColorScheme.Black,
        eventForSend = null,
        isSeen = false,
        partner = AlfaWealthPartner(
            name = "Партнер",
            logoUrl = "https://logos.telegram-plus.com/channels/nakhodki-ozon/telegram_logo.jpg"
        ),
        tag = null,
        minimalCost = "от 18 млн",
        location = null,
    )
    // This name is much shorter than the name of the offer before it, so RIGHT and MIDDLE cards
    // are shown with both long and short text.
    val offer2 = AlfaWealthOffer(
        id = AlfaWealthOfferId(5),
        cardType = CardTypeAW.MIDDLE,
        categoryId = AlfaWealthCategoryId(4),
        name = "2 Чёрная",
        description = "Семейное предприятие из\u00A0Астрахани",
        imageUrl = "https://www.pngarts.com/files/3/Diamond-PNG-Image-With-Transparent-Background.png",
        url = "",
        colorScheme = AlfaWealthOfferColorScheme.Black,
        eventForSend = null,
        isSeen = false,
        partner = AlfaWealthPartner(
            name = "Партнер",
            logoUrl = "https://logos.telegram-plus.com/channels/nakhodki-ozon/telegram_logo.jpg"
        ),
        tag = null,
        minimalCost = "от 18 млн",
        location = null,
    )

    // The ids do not follow list order. The list runs 4, 5, 1, 2, 3, 7, 8, so anything that sorts
    // or keys by id will produce a different order from the list.
    val offer3 = AlfaWealthOffer(
        id = AlfaWealthOfferId(1),
        cardType = CardTypeAW.RIGHT,
        categoryId = AlfaWealthCategoryId(4),
        name = "3 Чёрная икра и\u00A0продукция CaviarHouse",
        description = "Семейное предприятие из\u00A0Астрахани",
        imageUrl = "https://www.pngarts.com/files/3/Diamond-PNG-Image-With-Transparent-Background.png",
        url = "",
        colorScheme = AlfaWealthOfferColorScheme.Black,
        eventForSend = null,
        isSeen = false,
        partner = AlfaWealthPartner(
            name = "Партнер",
            logoUrl = "https://logos.telegram-plus.com/channels/nakhodki-ozon/telegram_logo.jpg"
        ),
        tag = null,
        minimalCost = "от 18 млн",
        location = null,
    )
    // This is the only offer with isSeen set to true. That makes six of the seven offers unseen,
    // so seen and unseen offers both appear within the same group.
    val offer4 = AlfaWealthOffer(
        id = AlfaWealthOfferId(2),
        cardType = CardTypeAW.MIDDLE,
        categoryId = AlfaWealthCategoryId(4),
        name = "4 Чёрная",
        description = "Семейное предприятие из\u00A0Астрахани",
        imageUrl = "https://www.pngarts.com/files/3/Diamond-PNG-Image-With-Transparent-Background.png",
        url = "",
        colorScheme = AlfaWealthOfferColorScheme.Black,
        eventForSend = null,
        isSeen = true,
        partner = AlfaWealthPartner(
            name = "Партнер",
            logoUrl = "https://logos.telegram-plus.com/channels/nakhodki-ozon/telegram_logo.jpg"
        ),
        tag = null,
        minimalCost = "от 18 млн",
        location = null,
    )

    // From here to the end of the list, every offer uses the FULL card type. The group therefore
    // ends with three full cards in a row after the alternating RIGHT and MIDDLE pairs.
    val offer5 = AlfaWealthOffer(
        id = AlfaWealthOfferId(3),
        cardType = CardTypeAW.FULL,
        categoryId = AlfaWealthCategoryId(4),
        name = "5 Чёрная икра и\u00A0продукция CaviarHouse",
        description = "Семейное предприятие из\u00A0Астрахани",
        imageUrl = "https://www.pngarts.com/files/3/Diamond-PNG-Image-With-Transparent-Background.png",
        url = "",
        colorScheme = AlfaWealthOfferColorScheme.Black,
        eventForSend = null,
        isSeen = false,
        partner = AlfaWealthPartner(
            name = "Партнер",
            logoUrl = "https://logos.telegram-plus.com/channels/nakhodki-ozon/telegram_logo.jpg"
        ),
        tag = null,
        minimalCost = "от 18 млн",
        location = null,
    )
    // The leading numbers in the names follow list position, except that this name reads "5+1".
    // Its short name and description give one full card with little text among longer ones.
    val offer6 = AlfaWealthOffer(
        id = AlfaWealthOfferId(7),
        cardType = CardTypeAW.FULL,
        categoryId = AlfaWealthCategoryId(4),
        name = "5+1 Чёрная",
        description = "Семейное",
        imageUrl = "https://www.pngarts.com/files/3/Diamond-PNG-Image-With-Transparent-Background.png",
        url = "",
        colorScheme = AlfaWealthOfferColorScheme.Black,
        eventForSend = null,
        isSeen = false,
        partner = AlfaWealthPartner(
            name = "Партнер",
            logoUrl = "https://logos.telegram-plus.com/channels/nakhodki-ozon/telegram_logo.jpg"
        ),
        tag = null,
        minimalCost = "от 18 млн",
        location = null,
    )
    // This is the last offer in the list and has id 8, the highest id in the group.
    val offer7 = AlfaWealthOffer(
        id = AlfaWealthOfferId(8),
        cardType = CardTypeAW.FULL,
        categoryId = AlfaWealthCategoryId(4),
        name = "7 Чёрная икра и\u00A0продукция CaviarHouse",
        description = "Семейное предприятие из\u00A0Астрахани",
        imageUrl = "https://www.pngarts.com/files/3/Diamond-PNG-Image-With-Transparent-Background.png",
        url = "",
        colorScheme = AlfaWealthOfferColorScheme.Black,
        eventForSend = null,
        isSeen = false,
        partner = AlfaWealthPartner(
            name = "Партнер",
            logoUrl = "https://logos.telegram-plus.com/channels/nakhodki-ozon/telegram_logo.jpg"
        ),
        tag = null,
        minimalCost = "от 18 млн",
        location = null,
    )

    // Both counts are literals set to 101 and are not computed from the list. The list holds seven
    // offers, of which six are unseen, so anything reading these counts sees 101 rather than 7 or
    // 6.
    AlfaWealthOfferGroup(
        id = AWGroupId(4),
        groupType = GroupTypeAW.CAROUSEL,
        name = "Эксклюзив",
        description = "Актуальныо прямо сейчас. Предложения ограничены по времени.",
        totalOffersAmount = 101,
        notSeenOffersAmount = 101,
        offers = listOf(
            offer1,
            offer2,
            offer3,
            offer4,
            offer5,
            offer6,
            offer7,
        )
    )
}
