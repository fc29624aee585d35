/*
 * Builds the reports main screen as one scrolling column: the nav bar and reportsMainTitle sit on
 * top, and below them the content depends on ReportsMainState. While the state is Loading, three
 * fixed shimmer rows stand in for the list. Once it is Loaded, each report type gets its own cell,
 * followed by the optional 2-NDFL section. No state is held here: each click goes straight to one
 * of the caller's lambdas, and a report type cell passes its own ReportType to onTypeClicked.
 */
package ru.zensabex.feature.reports.presentation.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.domain.model.ReportType
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.indicators.CounterIndicatorStyle
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.views.ShimmerItem

/**
 * The reports main screen: one cell per report type, with the count of unread reports, and the
 * 2-NDFL certificate section when it is available.
 */
@Composable
internal fun ReportsMainView(
    viewState: ReportsMainState,
    onTypeClicked: (ReportType) -> Unit,
    onBackPressed: () -> Unit,
    onNdflClicked: () -> Unit,
) {
    // The background comes before systemBarsPadding, so the color also fills the area behind the
    // system bars. The padding comes before verticalScroll, so the scrolling area sits inside the
    // insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
    ) {
        NavBar(onBackClick = onBackPressed)
        reportsMainTitle()

        when (viewState) {
            // The number of placeholders is fixed at three and does not depend on how many types
            // the loaded state will bring.
            ReportsMainState.Loading -> repeat(3) {
                ShimmerItem(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    width = 320.dp,
                    height = 48.dp,
                )
            }

            is ReportsMainState.Loaded -> {
                // The cells keep the order of reportTypes. An empty list leaves only the title
                // and, if available, the NDFL section.
                viewState.reportTypes.forEach { type ->
                    ReportTypeCell(type = type, onClick = { onTypeClicked(type) })
                }
                // The section heading and the cell below it use the same string resource, so both
                // show the same text.
                if (viewState.ndflAvailable) {
                    SegmentTitle(title = stringResource(R.string.ndfl_section_title))
                    Cell(
                        left = Left.CircleIllustration(ImageSource.Res(R.drawable.ic_file_document_24)),
                        middle = Middle.Title(stringResource(R.string.ndfl_section_title)),
                        right = Right.Action(R.drawable.ic_chevron_right_24),
                        onClick = onNdflClicked,
                    )
                }
            }
        }
    }
}

/**
 * One tappable report type cell with a divider. The remote image falls back to the document icon,
 * and the subtitle is the type's description.
 */
@Composable
private fun ReportTypeCell(type: ReportType, onClick: () -> Unit) {
    // takeIf turns a zero or negative unread count into null, so 0 unread passes null as the
    // counter, while 4 unread passes 4.
    Cell(
        left = Left.CircleIllustration(
            source = ImageSource.remoteOrPlaceholder(
                image = type.imageUrl,
                placeholder = R.drawable.ic_file_document_24
            ),
            count = type.countOfReportsUnread.takeIf { it > 0 },
            style = CounterIndicatorStyle.Accent,
        ),
        middle = Middle.MultilineTitle(
            title = type.name,
            subtitle = type.description,
        ),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = onClick,
        divider = true,
    )
}
