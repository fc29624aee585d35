/*
 * Models the user events of a position details screen as one closed set of types. Events that
 * carry no data are singleton objects, while events that carry a value are plain classes holding
 * it in a read-only property. No state is shared among them, and each instance stands alone.
 */
package ru.zensabex.lk.position.presentation.position_du_details

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionResult
import ru.zensabex.lk.position.domain.model.assets.PositionPart
import ru.zensabex.lk.position.presentation.common.PositionDetailsTab

/**
 * Because the class is sealed, a when over an action can be exhaustive without an else branch, and
 * any new subtype breaks such whens until it is handled.
 */
sealed class PositionDetailsViewAction {
    object OnBackPressed : PositionDetailsViewAction()

    object Refresh : PositionDetailsViewAction()

    object OnSettingsClicked : PositionDetailsViewAction()

    object OnShowFullChartClicked : PositionDetailsViewAction()

    object OnHideFullChartClicked : PositionDetailsViewAction()

    object OnShowFullNoteChartClicked : PositionDetailsViewAction()

    object OnHideFullNoteChartClicked : PositionDetailsViewAction()

    object OnCalendarClicked : PositionDetailsViewAction()

    object OnDateClicked : PositionDetailsViewAction()

    object OnSwitchChartCurrencyClicked : PositionDetailsViewAction()

    object OnMoreClicked : PositionDetailsViewAction()

    object OnBubbleClicked : PositionDetailsViewAction()

    object OnBarrierInfoClicked : PositionDetailsViewAction()

    /**
     * These are not data classes, so two instances with equal payloads are still unequal.
     */
    class OnSwitchTab(val tab: PositionDetailsTab) : PositionDetailsViewAction()

    class InfoCurrencyChanged(
        val currency: String,
    ) : PositionDetailsViewAction()

    class OnChartCurrencySelected(
        val currency: String,
    ) : PositionDetailsViewAction()

    class OnNoteChartChangePeriod(val key: Int) : PositionDetailsViewAction()

    class OnNoteChartChangeLine(val key: Int) : PositionDetailsViewAction()

    class OnPeriodPicked(
        val period: DatePeriod,
    ) : PositionDetailsViewAction()

    /**
     * This has the same payload type as OnPeriodPicked, so only the class tells the two apart.
     */
    class OnDateSelected(
        val datePeriod: DatePeriod,
    ) : PositionDetailsViewAction()

    class OnChartPeriodChanged(val period: NewDaysPeriod) : PositionDetailsViewAction()

    class OnPurchaseClicked(val part: PositionPart) : PositionDetailsViewAction()

    class OnNewsClicked(val newsId: Long) : PositionDetailsViewAction()

    class OnChartClicked(val data: ChartOutputData) : PositionDetailsViewAction()

    class OnZoomChanged(val currentVisiblePointsSize: Int) : PositionDetailsViewAction()

    /**
     * The result is nullable, so handlers must cover a null value.
     */
    class OnChartSettingsResult(val result: ChartSettingsPositionResult?) : PositionDetailsViewAction()
}
