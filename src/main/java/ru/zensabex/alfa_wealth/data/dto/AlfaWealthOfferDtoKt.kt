@file:JvmName("AlfaWealthOfferDtoKt")

package ru.zensabex.alfa_wealth.data.dto

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferColorScheme
import ru.zensabex.alfa_wealth.domain.model.CardTypeAW

/**
 * Вывод типа карточки, если она не известна – она не выводится
 */
internal fun String?.convert2CardType(): CardTypeAW? {

    // Exact, case-sensitive match; null, "middle" or anything else gives null.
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
    // Only exact "WHITE" is White; null or "white" becomes Black.
    return if (this == "WHITE") AlfaWealthOfferColorScheme.White else AlfaWealthOfferColorScheme.Black
}
