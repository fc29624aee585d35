/*
 * Renders the reports list inside a Column. ReportsListView picks a shimmer placeholder, an
 * empty-state message or one cell per report from ReportsListState. Each ReportView combines the
 * report's server status with its local file progress (FileProgress) to choose the icon, unread
 * badge, title, subtitle, right action icon and a thin progress bar. The subtitle joins the
 * currency symbol, creation date and descriptions of the products the report covers, matched
 * against the ClientDashboardLite passed alongside. Click callbacks receive the Report and are
 * passed down unchanged.
 */
package ru.zensabex.feature.reports.presentation.reports_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.domain.model.Report
import ru.zensabex.feature.reports.domain.model.ReportStatus
import ru.zensabex.feature.reports.presentation.utils.getDescriptionOfSelectedProducts
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.indicators.CounterIndicatorStyle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
internal fun ColumnScope.ReportsListView(
    state: ReportsListState,
    onReportClick: (Report) -> Unit,
    onRightStatusClick: (Report) -> Unit,
) {
    // Only the Data state shows content; every other state shows the loading placeholder.
    when (state) {
        is ReportsListState.Data ->
            if (state.reports.isEmpty()) {
                ReportsEmptyList()
            } else {
                // Each element's value is a ReportWithProgress, so a cell is emitted per entry in
                // iteration order, all sharing the same dashboard for subtitle lookups.
                state.reports.forEach {
                    ReportView(
                        it.value,
                        state.dashboard,
                        onReportClick,
                        onRightStatusClick,
                    )
                }
            }
        else ->
            ReportsListLoading()
    }
}

@Composable
private fun ReportView(
    progress: ReportWithProgress,
    lite: ClientDashboardLite,
    onReportClick: (Report) -> Unit,
    onRightStatusClick: (Report) -> Unit         
) {
    val report: Report = progress.report

    // An ERROR status swaps in the error document icon; every other status uses the regular one.
    val circleIconStyle: Int =
        if (progress.report.status == ReportStatus.ERROR)
            R.drawable.ic_file_document_error_24
        else R.drawable.ic_file_document_24
    
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Non-null only while a download is in progress, e.g. FileProgress.Progress(45) gives
        // 0.45f; for loaded, failed or absent progress the bar is not drawn at all.
        val progressValue: Float? = progress.progress.toFloat()

        progressValue?.let {
            LinearProgressIndicator(
                progress = it,
                color = CC.elements.primary,
                trackColor = Color.Transparent,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .padding(horizontal = 16.dp)
                    .align(Alignment.BottomCenter),
            )
        }

        // The badge count of 1 appears only for a FINISHED report not yet seen; null hides it. The
        // chevron is dropped for ERROR reports, and a null right icon leaves the right slot empty.
        Cell(
            left = Left.CircleIllustration(
                source = ImageSource.Res(circleIconStyle),
                count = if (report.isSeen || report.status != ReportStatus.FINISHED) null else 1,
                style = CounterIndicatorStyle.Accent,
            ),
            middle = Middle.MultilineTitle(
                title = report.getTitle(),
                subtitle = progress.getSubtitle(lite).orEmpty(),
                iconRes =
                    if (report.status == ReportStatus.ERROR) null
                    else R.drawable.chevron_down_16,
            ),
            right = progress.getRightIcon()
                ?.let(Right::Action),
            onClick = { onReportClick(report) },
            onRightIconClick = { onRightStatusClick(report) },
            divider = true,
        )
    }
}

/**
 * преобразует объект [FileProgress] к интервалу [0..1]
 */
private fun FileProgress?.toFloat() = when (this) {
    is FileProgress.Progress -> progress / 100f
    is FileProgress.Loaded,
    is FileProgress.Error ->
        null
    // A null progress means no local file activity, so no bar is drawn.
    null -> null
}

@Composable
private fun Report.getTitle(): String {
    // The start date is optional: without it the title is just the formatted end date, otherwise
    // both dates go into the date_period_from_to template.
    val fromFormatted: String? = from?.let(AlfaFormatter::formatDate)
    val toFormatted: String = AlfaFormatter.formatDate(to)
        
    return if (fromFormatted == null) toFormatted
    else stringResource(R.string.date_period_from_to, fromFormatted, toFormatted)
}

@Composable
private fun ReportWithProgress.getRightIcon(): Int? = when {
    // Branch order matters: local file state wins over server status, so a loaded file shows
    // download and a failed download shows reload whatever the status. An in-progress download
    // falls through to the status checks, e.g. Progress with FINISHED still shows the download
    // icon.
    progress is FileProgress.Loaded
        -> R.drawable.ic_download_24
    progress is FileProgress.Error
        -> R.drawable.ic_arrow_reload_24
    report.status == ReportStatus.FINISHED
        -> R.drawable.ic_download_24
    report.status == ReportStatus.PROCESSING
        -> R.drawable.ic_progress_24
    report.status == ReportStatus.ERROR
        -> null
    else -> null
}

@Composable
private fun ReportWithProgress.getSubtitle(lite: ClientDashboardLite): String? =
    when (progress) {
        is FileProgress.Error
            -> stringResource(R.string.common_error)
        // if report loaded, return subtitle without progress information
        is FileProgress.Loaded
            -> report.getSubtitle(lite)
        is FileProgress.Progress -> {
            // Progress values are on a 0..100 scale here (the same value toFloat divides by 100),
            // formatted as a percentage inside the reports_list_progress text.
            stringResource(
                R.string.reports_list_progress,
                AlfaFormatter.percent(progress.progress.toDouble()),
            )
        }
        // Without local progress the subtitle comes from the report itself, just as for a loaded
        // file.
        null -> report.getSubtitle(lite)
    }

@Composable
private fun Report.getSubtitle(lite: ClientDashboardLite): String? {
    // PROCESSING returns the report's own statusDescription, which may be null; the caller turns
    // null into an empty subtitle.
    if (status == ReportStatus.PROCESSING) return statusDescription
    if (status == ReportStatus.ERROR) return stringResource(R.string.reports_list_error)

    // From here on the status is neither PROCESSING nor ERROR.
    val createDateString: String = AlfaFormatter.formatDate(createDate)
    
    // Only dashboard contracts whose ids appear in the report's specProductIds are kept, in
    // dashboard order; IIS accounts are matched the same way, while fund ids come straight from
    // the report without matching.
    val selectedContracts: List<SpecProductId> = lite.contracts
        .map { it.specProductId }
        .filter { it in specProductIds }
    
    val selectedFundIds: List<SpecProductId.Fund> = fundIds
    
    val selectedIises = lite.iises
        .map { it.specProductId }
        .filter { it in specProductIds }
    
    // Total contract and fund counts are passed with the selections so the helper can describe
    // them against everything the client holds.
    val products: List<String> = getDescriptionOfSelectedProducts(
        selectedContracts = selectedContracts,
        selectedFunds = selectedFundIds,
        selectedIis = selectedIises,
        contractsCount = lite.contracts.size,
        fundsCount = lite.funds.size,
    )

    // Parts are joined in fixed order: currency symbol, creation date, then each product
    // description, e.g. symbol, date and two products give four parts separated by " · ".
    return mutableListOf<String?>(currency.symbol, createDateString)
        .also { it.addAll(products) }
        .joinToString(" · ")
}

@Composable
private fun ColumnScope.ReportsEmptyList() {
    // The weighted spacers above and below split the free column height equally, centring the icon
    // and text vertically; this needs the ColumnScope receiver.
    Spacer(modifier = Modifier.weight(1f))
    
    // draw magnifier icon
    Box(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .size(64.dp)
            .background(color = CC.background.surface, shape = CircleShape),
    ) {
        // The empty contentDescription leaves the decorative icon without spoken text.
        Icon(
            painter = painterResource(R.drawable.ic_search_24),
            tint = CC.elements.secondary,
            contentDescription = "",
            modifier = Modifier.align(Alignment.Center),
        )
    }
    
    // Fixed gap between the circular icon and the message.
    Space(16.dp)
    
    // draw text under icon
    Text(
        text = stringResource(R.string.reports_list_empty),
        color = CC.text.secondary,
        textAlign = TextAlign.Center,
        style = Styles.bodyPrimary,
        modifier = Modifier.fillMaxWidth(),
    )

    Spacer(modifier = Modifier.weight(1f))
}

@Composable
private fun ReportsListLoading() {
    // The placeholder is a single static drawable stretched to full width, tinted and animated
    // with shimmerAlfa rather than built from per-row skeletons.
    Image(
        painter = painterResource(R.drawable.reports_shimmer),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .shimmerAlfa(),
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(CC.elements.secondary)
    )
}
