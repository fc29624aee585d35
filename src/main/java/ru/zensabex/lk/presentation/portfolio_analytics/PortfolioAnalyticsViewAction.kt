/*
 * Lists the actions the portfolio analytics screen can emit, grouped under sealed Chart, Structure
 * and IdeasAction branches. A when over the root or any branch can therefore be exhaustive.
 * Actions with no data are singleton objects. Actions with a payload are plain classes, so two
 * instances are never equal by content.
 */
package ru.zensabex.lk.presentation.portfolio_analytics

import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.ui.views.showcase.StructureTabs

sealed class PortfolioAnalyticsViewAction {

    // Chart
    sealed class Chart : PortfolioAnalyticsViewAction() {
        object OnCalendarClicked : Chart()
        /**
         * OnPeriodPicked carries a DatePeriod, while OnPeriodChanged below carries a
         * NewDaysPeriod; they are separate actions.
         */
        class OnPeriodPicked(val period: DatePeriod) : Chart()
        object PickNextCurrency : Chart()
        object SwitchCurrencyClicked : Chart()
        class OnChartClicked(val data: ChartOutputData) : Chart()
        object OnInputOutputClicked : Chart()
        object OnInputsClicked : Chart()
        object OnOutputsClicked : Chart()
        class OnPeriodChanged(val daysPeriod: NewDaysPeriod) : Chart()
        /**
         * Chart.OnCurrencyChanged and Structure.OnCurrencyChanged are distinct types, so a handler
         * must match on the nested name.
         */
        class OnCurrencyChanged(val currency: Currency) : Chart()
        object HideFullScreen : Chart()
        object ShowFullScreen : Chart()
    }

    // Structure
    sealed class Structure : PortfolioAnalyticsViewAction() {
        class OnCurrencyChanged(val currency: Currency) : Structure()
        class OnTabSwitched(val tab: StructureTabs) : Structure()
        class OnTypeSwitched(val type: StructureType) : Structure()
        object OnPickCurrencyClicked : Structure()
        class OnMoreClicked(val structureType : StructureType, val inPercent : Boolean) : Structure()
    }

    // Ideas
    sealed class IdeasAction() : PortfolioAnalyticsViewAction() {
        object Refresh : IdeasAction()
        /**
         * Besides the news id, this carries the clicked item's list position and name.
         */
        class OnIdeaClicked(val newsId : NewsId, val position : Int, val name : String) : IdeasAction()
    }
}
