/*
 * Holds the state of a position's portfolio view: a date, the position, a currency with the list
 * of available currencies, and an optional news banner.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.portfolio

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.position.domain.model.assets.Position

data class PositionInfoState(
    val dateTo: LocalDate,
    val position: Position,
    val currency: Currency,
    val availableCurrencies: List<Currency>,
    val newsBanner: BubbleNewsBanner?,
)
