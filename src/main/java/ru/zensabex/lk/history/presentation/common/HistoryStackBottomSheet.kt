/*
 * Shows a bottom sheet that lists the portfolio history operations for one date, with a header
 * built from that date and the number of operations. newInstance stores the date and operations
 * through FragmentArgumentsDelegate, and stores the click callback in a plain field. Content then
 * draws the header and a lazy list. Tapping a row forwards that operation to the callback and
 * closes the sheet. The header date leaves out the year when it matches the current year from the
 * injected Clock.
 */
package ru.zensabex.lk.history.presentation.common

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.joda.time.LocalDate
import org.koin.java.KoinJavaComponent.inject
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.Clock
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

internal class HistoryStackBottomSheet : BaseBottomSheet() {

    private var date: LocalDate by FragmentArgumentsDelegate()
    private var operations: List<PortfolioHistory> by FragmentArgumentsDelegate()

    /**
     * Set by newInstance; a plain field that is not kept across recreation, so a restored sheet
     * closes itself in onViewCreated.
     */
    private var onItemClickListener: (PortfolioHistory) -> Unit = {}

    /**
     * Resolved lazily through Koin on first access and read only when the title date is formatted.
     */
    private val clock: Clock by inject(Clock::class.java)

    companion object {

        fun newInstance(
            date: LocalDate,
            operations: List<PortfolioHistory>,
            onItemClickListener: (PortfolioHistory) -> Unit
        ) = HistoryStackBottomSheet().apply {
            this.date = date
            this.operations = operations
            this.onItemClickListener = onItemClickListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to newInstance() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
        }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val dateString = date.formatDateCurrentYear(clock)
            // The formatted date and the operation count are passed as format arguments in that
            // order, so the string resource must expect them that way.
            val title = stringResource(
                R.string.hitory_stack_header,
                dateString,
                operations.size
            )

            HeaderPrimary(
                title = title,
                onCloseClick = ::dismiss
            )

            LazyColumn(Modifier.wrapContentHeight()) {
                // Each operation becomes its own lazy item, and each click handler captures its
                // own operation.
                operations.forEach {
                    item {
                        ItemHistory(
                            item = it,
                            onClick = {
                                onItemClickListener.invoke(it)
                                dismiss()
                            }
                        )
                    }
                }
            }

        }
    }
}

/**
 * Only the year is compared: a date in the current year uses DAY_TEXT_MONTH, and any other year,
 * past or future, uses DAY_TEXT_MONTH_YEAR.
 */
private fun LocalDate.formatDateCurrentYear(clock: Clock): String {
    val now = clock.nowLocalDate()
    val pattern = if (year == now.year) {
        DatePattern.DAY_TEXT_MONTH
    } else DatePattern.DAY_TEXT_MONTH_YEAR
    return AlfaFormatter.formatDate(this, pattern)
}
