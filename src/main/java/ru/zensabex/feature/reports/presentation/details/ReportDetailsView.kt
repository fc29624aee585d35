/*
 * Renders the body of the report details screen inside a caller's Column. It shows the requested
 * period, creation date and currency, then a products section that depends on the state, then the
 * report's block list. ReportDetailsView reads state.report for the fixed cells and branches on
 * the ReportDetailsState subtype for products. LoadingProducts shows shimmer placeholders, and
 * Loaded shows contracts, IIS contracts and funds in that order. Each product or block section
 * draws a secondary-styled header, one Cell per item and a 16 dp trailing space, and is skipped
 * entirely when its list is empty.
 */
package ru.zensabex.feature.reports.presentation.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.domain.model.ReportBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.ShimmerItem
import ru.zensabex.ui.utils.countryDrawableId
import ru.zensabex.ui.utils.getCurrencyFormattedName
import ru.zensabex.ui.utils.toLeft

@Composable
fun ColumnScope.ReportDetailsView(state: ReportDetailsState) {
    // weight(1f, fill = false) caps the column at the parent's remaining height without forcing it
    // to fill that space, so short content stays compact and long content scrolls via
    // verticalScroll.
    Column(
        modifier = Modifier
            .weight(weight = 1f, fill = false)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The period start is optional: listOfNotNull drops a null from, so the text is only the
        // end date; otherwise both dates are joined as "from – to".
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(id = R.string.reports_requested_period),
                text = listOfNotNull(
                    state.report.from?.let { AlfaFormatter.formatDate(it, DatePattern.DEFAULT) },
                    AlfaFormatter.formatDate(state.report.to, DatePattern.DEFAULT),
                ).joinToString(" – "),
            ),
        )
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(id = R.string.reports_date_of_creation),
                text = AlfaFormatter.formatDate(state.report.createDate, DatePattern.DEFAULT_SPACE),
            ),
        )
        // The left illustration appears only when countryDrawableId returns a non-null id for the
        // currency; otherwise the cell has no left slot.
        Cell(
            left = state.report.currency
                .countryDrawableId()
                ?.let {
                    Left.Illustration(
                        source = ImageSource.Res(it),
                    )
                },
            middle = Middle.MultilineTitleInverse(
                title = stringResource(id = R.string.reports_report_currency),
                text = LocalContext.current.getCurrencyFormattedName(state.report.currency),
            ),
            divider = true,
        )
        // Any other state subtype adds nothing between the currency cell and the report blocks.
        when (state) {
            is ReportDetailsState.LoadingProducts -> ProductsLoading()
            is ReportDetailsState.Loaded -> {
                ShowProducts(list = state.contracts)
                ShowIIsProducts(list = state.iises)
                ShowProducts(list = state.funds)
            }
            else -> Unit
        }
        ReportBlocks(
            list = state.report.reportBlocks,
        )
    }
}

@Composable
private fun ColumnScope.ShowProducts(list: List<PortfolioProductLite>) {
    if (list.isNotEmpty()) {
        // Header is singular or plural and depends on whether the first product is a fund
        ProductsHeader(
            title = stringResource(id = when {
                // Only the size and the first item decide the title. For example, one fund gives
                // reports_fund, and three items with a fund first give reports_funds even if the
                // rest are contracts.
                list.size == 1 && list[0].productId.isFund -> R.string.reports_fund
                list.size == 1 -> R.string.reports_strategy
                list[0].productId.isFund -> R.string.reports_funds
                else -> R.string.reports_strategies
            }),
        )
        list.forEach {
            Cell(
                left = it.coloredImage.toLeft(),
                middle = when (it) {
                    is PortfolioProductLite.PortfolioFundLite -> Middle.Title(it.name)
                    is PortfolioProductLite.PortfolioContractLite -> Middle.MultilineTitle(
                        title = it.name,
                        subtitle = it.contractNumber,
                    )
                },
            )
        }
        Space(size = 16.dp)
    }
}

@Composable
private fun ColumnScope.ShowIIsProducts(list: List<PortfolioProductLite.PortfolioContractLite>) {
    // Unlike ShowProducts, the header here is always the plural IIS title, even for a single
    // contract.
    if (list.isEmpty()) return
    ProductsHeader(
        title = stringResource(id = R.string.reports_iises),
    )
    list.forEach {
        Cell(
            left = it.coloredImage.toLeft(),
            middle = Middle.MultilineTitle(
                title = it.name,
                subtitle = it.contractNumber,
            ),
        )
    }
    Space(size = 16.dp)
}

@Composable
private fun ProductsHeader(title: String) {
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        text = title,
        style = Styles.bodySecondary,
        color = CC.text.secondary,
    )
}

@Composable
private fun ProductsLoading() {
    ShimmerItem(
        width = 47.dp,
        height = 20.dp,
        modifier = Modifier.padding(horizontal = 16.dp),
    )
    // Four cell shimmers stand in for the product list below a header-sized shimmer, whatever
    // number of products later loads.
    repeat(4) {
        CellShimmer()
    }
}

@Composable
private fun ColumnScope.ReportBlocks(
    list: List<ReportBlock>,
) {
    if (list.isEmpty()) return

    val horizontalPadding = 16.dp

    Text(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        text = stringResource(id = R.string.reports_blocks_title),
        style = Styles.bodySecondary,
        color = CC.text.secondary,
    )

    // Each block's illustration is built from its imageUrl, with R.drawable.ic_placeholder passed
    // as the placeholder.
    list.forEach {
        Cell(
            left = Left.Illustration(
                source = ImageSource.remoteOrPlaceholder(
                    image = it.imageUrl,
                    placeholder = R.drawable.ic_placeholder,
                ),
            ),
            middle = Middle.Title(
                title = it.name,
            ),
        )
    }

    // The trailing space reuses horizontalPadding, so changing the side padding also changes the
    // gap after the block list.
    Space(size = horizontalPadding)
}
