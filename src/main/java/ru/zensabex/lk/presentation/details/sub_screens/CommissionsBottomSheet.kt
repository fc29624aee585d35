/*
 * Shows one month's commission operations in a bottom sheet, listed under date captions, with each
 * amount formatted as money. new() sets the operation list and the isShowDetail flag through
 * delegated properties, and it sets the row click callback as a plain field. Content draws a
 * header with the formatted month above a scrolling column, and BottomSheetContent fills that
 * column. When isShowDetail is true and an operation has a spectreId, its row shows a chevron.
 * Tapping that row calls the callback and then dismisses the sheet, and the row reports its
 * spectreId to CommissionFlow when it is first composed.
 */
package ru.zensabex.lk.presentation.details.sub_screens

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.koin.android.ext.android.inject
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.CommissionFlow
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations
import ru.zensabex.lk.domain.model.main.CommissionOperation
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.fullReadableDate
import ru.zensabex.ui.utils.setLightNavigationBar

class CommissionsBottomSheet : BaseBottomSheet() {

    companion object {

        /**
         * The two delegated values and the callback are assigned together in apply, so callers get
         * a fully set sheet from a single call.
         */
        fun new(
            operations: CommissionGroupedOperations,
            isShowDetail: Boolean,
            onClick: (CommissionOperation) -> Unit,
        ): CommissionsBottomSheet {
            return CommissionsBottomSheet().apply {
                this.operations = operations
                this.isShowDetail = isShowDetail
                this.onClick = onClick
            }
        }
    }

    private var operations by FragmentArgumentsDelegate<CommissionGroupedOperations>()
    private var isShowDetail by FragmentArgumentsDelegate<Boolean>()

    /**
     * Unlike the two arguments above, onClick is a plain field. A sheet rebuilt by the system
     * through the no-arg constructor does not have it, so with isShowDetail it closes itself in
     * onViewCreated.
     */
    private var onClick: (CommissionOperation) -> Unit = {}

    /**
     * Koin's inject is lazy, so CommissionFlow is first resolved when a row with a spectreId
     * reports onFeeShow.
     */
    private val commissionAnalytics: CommissionFlow by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null && isShowDetail) {
            // Callbacks passed to new() are not kept across recreation, so a restored sheet whose rows
            // open details closes itself.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The safe call skips the navigation bar change when the sheet is not attached to an
        // activity.
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The month value fills the placeholder of commission_for_month, so the header title
            // names the month and year.
            val date = AlfaFormatter.formatDate(operations.month, DatePattern.MONTH_YEAR)

            HeaderPrimary(
                title = stringResource(id = R.string.commission_for_month, date),
                onCloseClick = ::dismiss,
            )

            // Only this inner column scrolls, so the header with its close button stays in view
            // above a long list.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BottomSheetContent()
            }
        }
    }

    @Composable
    private fun BottomSheetContent() {
        // groupBy keeps dates in order of first appearance and keeps operations in their original
        // order within each group. For dates A, B, A the result is group A with two operations,
        // then group B. Every group has at least one element, so index 0 always exists for the
        // caption.
        operations.operations.groupBy { it.date }.forEach { (_, operationsByMonthYear) ->
            Text(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                color = cc.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Styles.bodySecondary,
                text = operationsByMonthYear[0].date.fullReadableDate(false, requireContext()),
            )

            // For a group of three rows, dividers go under indices 0 and 1, and the last row has
            // none.
            operationsByMonthYear.forEachIndexed { index, operation ->
                val spectreId = operation.spectreId.takeIf { isShowDetail }

                Cell(
                    middle = Middle.Title(operation.typeName),
                    right = if (spectreId != null) {
                        Right.ValueAction(
                            value = AlfaFormatter.money(operation.value),
                            iconRes = R.drawable.ic_chevron_right_24,
                        )
                    } else {
                        Right.Value(AlfaFormatter.money(operation.value))
                    },
                    onClick = spectreId?.let { { onClick(operation); dismiss() } },
                    divider = index != operationsByMonthYear.lastIndex,
                )

                // The effect is keyed by spectreId, so onFeeShow fires once when the row enters
                // composition, not on every recomposition of this content.
                if (spectreId != null) {
                    LaunchedEffect(spectreId) {
                        commissionAnalytics.onFeeShow(spectreId)
                    }
                }
            }
        }
    }
}
