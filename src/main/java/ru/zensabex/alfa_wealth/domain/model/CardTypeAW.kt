/*
 * Three card type values; Serializable is declared, though Kotlin enums already implement it.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

enum class CardTypeAW: Serializable {
    RIGHT, MIDDLE, FULL
}
