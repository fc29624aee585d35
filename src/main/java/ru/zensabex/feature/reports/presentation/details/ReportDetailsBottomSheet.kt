/*
 * Shows one report in a bottom sheet: a header with the title and a close action, a details view
 * drawn from the view model's state, and a footer button for finished reports. The sheet is built
 * through newInstance, which sets the args and the button callback. The view model is created from
 * those args, and pressing the footer button runs the callback and then closes the sheet.
 */
package ru.zensabex.feature.reports.presentation.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.domain.model.ReportStatus
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.alfaViewModel

/**
 * Форма отчётов
 */
class ReportDetailsBottomSheet : BaseBottomSheet() {

    private var args by FragmentArgumentsDelegate<ReportDetailsArgs>()

    private var onBtnClicked: () -> Unit = {} // при клике на кнопку вызвать этот колбэк

    /**
     * The factory reads args, so args must be set before the view model is first used, as
     * newInstance does.
     */
    private val viewModel by alfaViewModel { ReportDetailsViewModel(args) }

    @Composable
    override fun Content() {
        // Nothing is drawn until the state has a value.
        val state = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .background(CC.background.primary)
        ) {
            HeaderPrimary(title = args.title, onCloseClick = ::dismiss)
            ReportDetailsView(state = state)
            Footer()
        }
    }

    @Composable
    private fun Footer() {
        // Progress comes from reportWithProgress, while status comes from report.
        val progress = args.reportWithProgress.progress
        val status = args.report.status

        // A FINISHED report whose progress isLoaded shows "open"; a FINISHED report with null or
        // unloaded progress shows "download"; any other status returns early, so no button is
        // shown.
        val text = when {
            status == ReportStatus.FINISHED && progress?.isLoaded == true ->
                stringResource(id = R.string.reports_open_report)
            status == ReportStatus.FINISHED ->
                stringResource(id = R.string.reports_download_report)
            else -> return
        }
        VerticalButtonBlock(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = text,
            ),
            {
                // The callback runs before the sheet is dismissed.
                onBtnClicked()
                dismiss()
            },
        )
    }

    companion object {
        fun newInstance(
            args: ReportDetailsArgs,
            onBtnClicked: () -> Unit = {},
        ) = ReportDetailsBottomSheet().apply {
            this.args = args
            this.onBtnClicked = onBtnClicked
        }
    }

}
