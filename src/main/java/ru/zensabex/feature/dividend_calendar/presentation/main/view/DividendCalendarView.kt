/*
 * Renders the dividend payment calendar screen in Jetpack Compose. DividendCalendarView wraps
 * everything in a nav bar container and picks the content by the state's subtype. Loaded data goes
 * to LoadedCalendar, both loading states go to LoadingCalendar, and any other state renders
 * nothing. LoadedCalendar shows a year filter, a grid of months three per row and, when totals
 * exist, a yearly summary. Each grid cell takes its styling from the month's status relative to
 * today and the selected year. User actions flow back only through the callbacks passed into
 * DividendCalendarView.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.feature.dividend_calendar.R
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonth
import ru.zensabex.feature.dividend_calendar.domain.model.DividendMonthStatus
import ru.zensabex.feature.dividend_calendar.presentation.main.CalendarViewState
import ru.zensabex.feature.dividend_calendar.presentation.utils.TotalInfoAboutPayments
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.components.indicators.CounterIndicatorStyle
import ru.zensabex.ui.compose.components.indicators.HotspotIndicator
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.compose.utils.throttled

/**
 * filterCounter is shown as the counter on the nav bar. onFilterClick is bound to the right icon,
 * which is passed only while state.showFilter is true.
 */
@Composable
internal fun DividendCalendarView(
    state: CalendarViewState,
    filterCounter: Int,
    onNavBackClick: () -> Unit,
    onFilterClick: () -> Unit,
    onYearChange: (Int) -> Unit,
    onMonthClick: (Int) -> Unit,
    onHint: (target: Hintable.Target, message: String) -> Unit,
) {
    // The scroll state is remembered here, above the state switch, so every branch receives the
    // same ScrollState instance instead of a fresh one when the state type changes.
    val scrollDenseFilter = rememberScrollState()

    NavBarContainer(
        modifier = Modifier
            .navigationBarsPadding(),
        initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
        scrollStateNavBar = ScrollStateNavBar.SCROLLED,
        title = LL.calendar_payment,
        iconRight = R.drawable.ic_settings_24.takeIf { state.showFilter },
        counterIndicator = filterCounter,
        onBackClick = onNavBackClick,
        onRightIconClicked = onFilterClick,
        content = {
            when (state) {
                is CalendarViewState.Data -> LoadedCalendar(
                    scrollDenseFilter = scrollDenseFilter,
                    data = state,
                    onYearChange = onYearChange,
                    onMonthClick = onMonthClick,
                    onHint = onHint,
                )

                is CalendarViewState.PartialLoading -> LoadingCalendar(
                    scrollDenseFilter = scrollDenseFilter,
                    selectedYear = state.selectedYear,
                    availableYears = state.availableYears,
                )

                is CalendarViewState.InitialLoading -> LoadingCalendar(
                    scrollDenseFilter = scrollDenseFilter,
                    selectedYear = state.selectedYear,
                    availableYears = null,
                )

                else -> Unit
            }
        }
    )
}

/**
 * Emits its children directly without a wrapping layout, so how they are stacked is decided by
 * NavBarContainer's content slot.
 */
@Composable
private fun LoadedCalendar(
    scrollDenseFilter: ScrollState,
    data: CalendarViewState.Data,
    onYearChange: (Int) -> Unit,
    onMonthClick: (Int) -> Unit,
    onHint: (target: Hintable.Target, message: String) -> Unit,
) {
    // The years are reversed before mapping, so a list [a, b, c] shows as c, b, a. Each item uses
    // the year as both its key and its label, and the click passes that year on to onYearChange.
    DenseFilterSingleSelect(
        items = data.availableYears.reversed().map { FiltersItem(it, it.toString()) },
        selectedItem = data.selectedYear,
        parentScrollState = scrollDenseFilter,
        onClick = { onYearChange(it) }
    )

    CalendarGrid(
        selectedYear = data.selectedYear,
        today = data.today,
        calendarData = data.dividendCalendarYear.months,
        onMonthClick = onMonthClick,
    )

    // The title and totals block appears only when the totals list is non-empty. A year with no
    // totals shows just the filter and the grid.
    if (data.dividendCalendarYear.totals.total.isNotEmpty()) {
        // The title string resource is formatted with the selected year as its argument.
        BodyTitle(
            text = stringResource(R.string.calendar_body_title, data.selectedYear),
            textAlign = TextAlign.Left,
        )

        TotalInfoAboutPayments(
            totals = data.dividendCalendarYear.totals,
            expandedBackgroundColor = CC.background.surface,
            onHint = onHint,
        )
    }
}

/**
 * today is handed unchanged to every cell, where it is used to work out that month's status.
 */
@Composable
private fun CalendarGrid(
    today: LocalDate,
    selectedYear: Int,
    calendarData: List<DividendCalendarMonth>,
    onMonthClick: (monthId: Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(bottom = 14.dp)
            .padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // chunked(3) puts months three per row, so twelve months give four full rows. A shorter
        // last row still gives each cell weight 1f, so its cells share the row's width.
        // IntrinsicSize.Max sizes each row to its tallest cell, at least 120.dp, and fillMaxHeight
        // in CalendarItem stretches every cell to that height.
        calendarData.chunked(3).forEach { rowMonths ->
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .heightIn(min = 120.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                rowMonths.forEach { month ->
                    CalendarItem(
                        date = today,
                        selectedYear = selectedYear,
                        month = month,
                        onMonthClick = onMonthClick,
                    )
                }
            }
        }
    }
}

/**
 * Declared on RowScope so that weight(1f) can split the row width evenly among cells.
 */
@Composable
private fun RowScope.CalendarItem(
    date: LocalDate,
    selectedYear: Int,
    month: DividendCalendarMonth,
    onMonthClick: (monthId: Int) -> Unit,
) {
    // The when at the counter has no else branch, so NEXT, CURRENT and LAST must be every value
    // this status can take.
    val status = month.getDividendMonthStatus(selectedYear, date)
    // Modifier order matters here. clip comes before border and background so both are drawn
    // inside the rounded shape. clickable, wrapped in throttled, comes before the last padding, so
    // the whole cell is the touch target while that padding only insets the content.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(2.dp)
            .weight(1f)
            .clip(RoundedCornerShape(12.dp))
            .modifyIf(status != DividendMonthStatus.LAST) {
                // Months with status LAST get no border and the surface background. All other
                // months get a divider-colored outline on the primary background.
                border(
                    width = 1.dp,
                    color = CC.elements.divider,
                    shape = RoundedCornerShape(12.dp),
                )
            }
            .background(
                when (status) {
                    DividendMonthStatus.LAST -> CC.background.surface
                    else -> CC.background.primary
                }
            )
            .clickable(
                onClick = throttled { onMonthClick(month.monthId) }
            )
            .padding(start = 10.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // monthId indexes calendar_short_months directly, so it is zero-based and must lie
            // within that array's bounds.
            Text(
                text = stringArrayResource(R.array.calendar_short_months)[month.monthId],
                color = CC.text.primary,
                style = Styles.labelSmall,
            )

            // A non-zero count shows a badge styled by status. With a zero count only the CURRENT
            // month gets a hotspot dot, and other months show nothing on the right.
            if (month.count != 0) {
                CounterIndicator(
                    count = month.count,
                    style = when (status) {
                        DividendMonthStatus.NEXT -> CounterIndicatorStyle.Surface
                        DividendMonthStatus.CURRENT -> CounterIndicatorStyle.Accent
                        DividendMonthStatus.LAST -> CounterIndicatorStyle.Inverse
                    }
                )
            } else {
                if (status == DividendMonthStatus.CURRENT) {
                    HotspotIndicator()
                }
            }
        }

        // The weighted spacer takes leftover height so the payment lines sit at the bottom of a
        // stretched cell. Space(24.dp) then keeps a fixed minimum gap above them.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        Space(24.dp)

        // Amounts are listed in a fixed order. Accrued amounts come first with a lock icon, then
        // planned amounts with a clock icon, then paid amounts in the success color with no icon.
        // All are aligned to the end.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End,
        ) {
            month.accrue.forEach {
                PaymentItem(
                    payment = it,
                    icon = R.drawable.ic_lock_12,
                )
            }

            month.totalPlanned.forEach {
                PaymentItem(
                    payment = it,
                    icon = R.drawable.ic_clock_12,
                )
            }

            month.paid.forEach {
                PaymentItem(
                    payment = it,
                    textColor = CC.text.success,
                )
            }
        }
    }
}

/**
 * The icon is optional. alpha is applied to both the icon and the text, and its default of 1f
 * leaves them opaque. No caller in this file passes alpha.
 */
@Composable
private fun PaymentItem(
    payment: Money,
    textColor: Color = CC.text.secondary,
    @DrawableRes icon: Int? = null,
    alpha: Float = 1f,
) {
    Row(
        modifier = Modifier
            .padding(2.dp)
            .height(16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,

    ) {
        if (icon != null) {
            // The icon is always tinted with the disabled element color, whatever textColor the
            // line uses.
            Icon(
                modifier = Modifier
                    .padding(1.dp)
                    .size(12.dp)
                    .alpha(alpha),
                imageVector = ImageVector.vectorResource(id = icon),
                contentDescription = null,
                tint = CC.elements.disabled,
            )
        }
        // This 1.dp gap is emitted even when there is no icon, so the amount always has a small
        // leading offset.
        Space(1.dp)
        Text(
            modifier = Modifier.alpha(alpha),
            text = AlfaFormatter.money(payment),
            color = textColor,
            style = Styles.bodySmall,
        )
    }
}
