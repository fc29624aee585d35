/*
 * Defines the one-off events for the portfolio analytics screen: navigating back, opening a news
 * item, and chart and structure dialogs or modes. ChartDetail and StructureEvent are sealed, so a
 * when over either can be exhaustive. Each payload class holds the values its receiver needs to
 * show the result.
 */
package ru.zensabex.lk.presentation.portfolio_analytics

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.presentation.portfolio_analytics.bottom.InputOutputBottomArgs

sealed class PortfolioAnalyticsViewEvent {

    object NavigateBack : PortfolioAnalyticsViewEvent()

    class ShowNewsDetail(val newsId : NewsId) : PortfolioAnalyticsViewEvent()

    sealed class ChartDetail() : PortfolioAnalyticsViewEvent() {
        /**
         * selectedPeriod may be null when no period is chosen, while the available period and
         * onlinePositionDate are always given.
         */
        class ShowPickCalendar(
            val availablePeriod: DatePeriod,
            val selectedPeriod: DatePeriod?,
            val onlinePositionDate: LocalDate
        ) : ChartDetail()

        class ShowInputOutputs(val args : InputOutputBottomArgs) : ChartDetail()
        object ShowFullChart : ChartDetail()
        object HideFullScreen : ChartDetail()
    }

    sealed class StructureEvent : PortfolioAnalyticsViewEvent() {
        class ShowPickCurrencyBottom(
            val selected : Currency,
            val values: List<Currency>
        ) : StructureEvent()

        /**
         * news maps String keys to news ids and is passed alongside the structure items and the
         * percent flag.
         */
        class ShowMoreStructure(
            val type : StructureType,
            val items : List<ValueStructureItem>,
            val inPercent : Boolean,
            val news : Map<String, NewsId>
        ) : StructureEvent()
    }
}
