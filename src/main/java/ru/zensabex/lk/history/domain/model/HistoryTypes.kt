/*
 * History categories; each serverName repeats its constant's name exactly, letter for letter.
 */
package ru.zensabex.lk.history.domain.model

enum class HistoryTypes(val serverName: String) {
    INPUT("INPUT"),
    OUTPUT("OUTPUT"),
    PAYOUTS("PAYOUTS"),
    FEE_TAX("FEE_TAX"),
    REQUESTS("REQUESTS"),
    OPERATION("OPERATION"),
    REPO("REPO"),
    CONVERSION("CONVERSION")
}
