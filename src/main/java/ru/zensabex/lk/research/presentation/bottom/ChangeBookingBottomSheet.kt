/*
 * Shows a bottom sheet that asks the user whether to change or decline a booking, with a header,
 * explanatory text and two stacked buttons. Callers build it through the companion factory, which
 * stores the two callbacks on the instance. Each button logs an analytics event, runs its
 * callback, then closes the dialog. The header close action only dismisses the sheet.
 */
package ru.zensabex.lk.research.presentation.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.analytics.ResearchAnalytics
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.lk.research.di.getDiModule
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

class ChangeBookingBottomSheet : BaseBottomSheet() {
    /**
     * Resolved lazily, so getDiModule runs only when analytics is first read, which happens on the
     * first button click.
     */
    private val module: ResearchDiModule by lazy { getDiModule() }
    private val analytics: ResearchAnalytics by lazy { module.analytics }

    /**
     * Defaults to a no-op, so a sheet built with the plain constructor only logs and dismisses on
     * click.
     */
    private var onChangeClicked: () -> Unit = {}
    private var onDeclineClicked: () -> Unit = {}

    companion object {
        /**
         * Sets both callbacks inside apply, so they are in place before the caller receives the
         * instance and can show it.
         */
        fun new(
            onChangeClicked: () -> Unit,
            onDeclineClicked: () -> Unit,
        ) = ChangeBookingBottomSheet().apply {
            this.onChangeClicked = onChangeClicked
            this.onDeclineClicked = onDeclineClicked
        }
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close action calls dismiss() directly, so no callback runs and no analytics
            // event fires.
            HeaderPrimary(
                LL.record_info_title
            ) { dismiss() }

            Paragraph(
                text = LL.record_info_text,
                style = Styles.bodyPrimary,
                color = cc.text.primary
            )

            Space(size = 24.dp)

            VerticalButtonBlock(
                ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.research_recorn_change)
                ),
                {
                    // Logs first, then runs the caller's callback, then closes; the safe call
                    // skips dismissing when no dialog is attached.
                    analytics.afInterviewCurrentChangeClick()
                    onChangeClicked()
                    dialog?.dismiss()
                },
                ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.research_recorn_deny)
                ),
                {
                    // Same order as the change button, with the decline event and callback.
                    analytics.afInterviewCurrentCancelClick()
                    onDeclineClicked()
                    dialog?.dismiss()
                },
                backgroundColor = cc.background.primary
            )
        }
    }
}
