/*
 * The two row kinds of the history list: a wrapped history entry or a date header.
 */
package ru.zensabex.lk.history.presentation.main.field

import org.joda.time.LocalDate

import ru.zensabex.lk.history.domain.model.PortfolioHistory

sealed class HistoryItem {
    class Content(val model: PortfolioHistory) : HistoryItem()
    class Header(val date: LocalDate) : HistoryItem()
}
