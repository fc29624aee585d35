/*
 * Renders a summary of dividend payment totals as a column with two collapsible sections, one for
 * paid amounts and one for planned amounts, and then one row with the overall total. Each section
 * shows its total in a header row. Tapping the section toggles an expanded flag that it remembers
 * on its own. The flag tints the background, flips the chevron and animates in two detail rows.
 * Money lists are shown one amount per line, and the hint callback is only invoked from the info
 * icon on the blocked row.
 */
package ru.zensabex.feature.dividend_calendar.presentation.utils

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.feature.dividend_calendar.R
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarTotalDividends
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.modifyIf

@Composable
fun TotalInfoAboutPayments(
    totals: DividendCalendarTotalDividends,
    expandedBackgroundColor: Color,
    onHint: (Hintable.Target, String) -> Unit
) = Column {
    // In the paid section, totals.paid fills the fact row and totals.accrue fills the blocked row.
    AmountPerYear(
        totalTitle = R.string.calendar_total_paid,
        factTitle = R.string.calendar_paid,
        blockedTitle = R.string.calendar_locked,
        total = totals.totalPaid,
        fact = totals.paid,
        blocked = totals.accrue,
        expandedBackgroundColor,
        onHint,
    )

    AmountPerYear(
        totalTitle = R.string.calendar_expected_be_paid,
        factTitle = R.string.calendar_will_be_paid,
        blockedTitle = R.string.calendar_possible_blocking,
        total = totals.totalPlanned,
        fact = totals.planned,
        blocked = totals.blockedPlanned,
        expandedBackgroundColor,
        onHint,
    )

    // This row is not collapsible and is shown even when both sections above are skipped.
    Cell(
        middle = Middle.Title(stringResource(R.string.calendar_whole)),
        right = Right.Value(totals.total.format()),
    )
}

/**
 * Each formatted amount goes on its own line, so amounts in two currencies fill two lines of one
 * value cell. An empty list joins to an empty string, which ifBlank replaces with "-".
 */
private fun List<Money>.format(): String = joinToString("\n") { AlfaFormatter.money(it) }
    .ifBlank { "-" }

@Composable
private fun AmountPerYear(
    @StringRes totalTitle: Int,
    @StringRes factTitle: Int,
    @StringRes blockedTitle: Int,

    total: List<Money>,
    fact: List<Money>,
    blocked: List<Money>,

    expandedBackgroundColor: Color,
    onHint: (Hintable.Target, String) -> Unit
) {
    // A section with an empty total list is left out entirely, even when its fact or blocked lists
    // hold amounts.
    if (total.isEmpty()) {
        return
    } else {
        // The section starts collapsed, and the flag is not kept outside composition.
        var isExpanded: Boolean by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .modifyIf(
                    condition = isExpanded,
                    block = { background(expandedBackgroundColor) }
                )
                .clearClickable {
                    // The whole column is the click target, so tapping a detail row also collapses
                    // the section.
                    isExpanded = !isExpanded
                }
        ) {
            Cell(
                middle = Middle.Title(
                    title = stringResource(totalTitle),
                    when (isExpanded) {
                        true -> R.drawable.ic_chevron_up_24
                        false -> R.drawable.ic_chevron_down_24
                    }
                ),
                right = Right.Value(total.format()),
            )

            AnimatedVisibility(
                visible = isExpanded,
                enter = fadeIn(tween(durationMillis = duration, delayMillis = delay)) +
                    expandVertically(tween(durationMillis = duration)),
                exit = fadeOut(tween(durationMillis = duration)) +
                    shrinkVertically(tween(durationMillis = duration))
            ) {
                Column {
                    Cell(
                        middle = Middle.Title(title = stringResource(factTitle)),
                        right = Right.Value(fact.format()),
                    )

                    Cell(
                        middle = Middle.Title(
                            title = stringResource(blockedTitle),
                            R.drawable.ic_circle_info_16
                        ),
                        right = Right.Value(blocked.format()),
                        onMiddleIconClick = { onHint(it, LL.calendar_payment_blocked) },
                    )
                }
            }
        }
    }
}

/**
 * All four transitions share this length in milliseconds.
 */
private const val duration = 400

/**
 * Only the entering fade uses this delay.
 */
private const val delay = 100
