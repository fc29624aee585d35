/*
 * Serializable enum that pairs each offer position with its lowercase string code.
 */
package ru.zensabex.core.domain.model.alfa_wealth

import java.io.Serializable

enum class AlfaWealthOfferPosition(val position: String) : Serializable {
    WEALTH(position = "wealth"), // Альфа Богатство
    SHOWCASE("showcase"), // Витрина
    PRESALE("presale"), // Предпродажи
}
