/*
 * Renders the "about" section of a client's fund product as a column of Compose blocks, driven by
 * a nullable ClientProductAboutStateV3. The public composable lays out, in a fixed order, an
 * optional interval informer, the cash flow operations, the first ad block text, the manager, a
 * video, the FAQ, a conditions section and an information sheet entry. It forwards each click to a
 * caller callback. The private helper turns the fund's minimum amounts, risk and term into a dense
 * row of cells and skips any that are absent.
 */
package ru.zensabex.lk.presentation.details.views.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.core.domain.model.product.Term
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.details.states.ClientProductAboutStateV3
import ru.zensabex.lk.presentation.details.views.other.CashFlowOperations
import ru.zensabex.lk.presentation.showcase_detail.views.AboutProduct
import ru.zensabex.lk.presentation.showcase_detail.views.ProductManager
import ru.zensabex.lk.presentation.showcase_detail.views.VideoBlock
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.dense_cells.DenseCellsRow
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle

@Composable
fun ClientProductAboutFund(
    state: ClientProductAboutStateV3?,
    onManagerClicked: () -> Unit,
    onFaqClicked: () -> Unit,
    onConditionsClicked: () -> Unit,
    onInfoListClicked: () -> Unit,
    onInfoExpandClicked: (String, String) -> Unit,
    onCashFlowClicked: () -> Unit,
) {
    // A null state renders nothing at all.
    state ?: return

    // The state's product must be a FundInfo, because any other subtype makes this cast throw.
    val fund = state.product as ClientProductInfo.FundInfo

    // The informer appears only when interval data exists, yet its text and icon do not depend on
    // that data.
    if (state.fundIntervalData != null) {
        Informer(
            LL.interval_fund_purchase_opened,
            stringResource(R.string.fund_interval_informer_title),
            iconRes = R.drawable.ic_time_clock_24
        )
    }

    CashFlowOperations(
        flowInfo = state.cashFlowInfo,
        onCashFlowClicked = onCashFlowClicked
    )

    // Only the first ad block's title is used, and a missing adInfo, an empty block list or a null
    // title all skip the block.
    val blockTitle = fund.fund.adInfo?.adBlocks?.firstOrNull()?.title
    if (blockTitle != null) {
        // The resolved heading is kept in a local so the expand callback receives exactly the text
        // shown on screen.
        val title = stringResource(R.string.about_fund)
        AboutProduct(
            title,
            blockTitle,
            null,
            onClick = { onInfoExpandClicked(title, blockTitle) },
            onBecameVisible = {}
        )
    }

    state.manager?.let { manager ->
        ProductManager(manager, state.short.type, onManagerClicked, {})
    }

    // An empty URL suppresses the video just as null does.
    if (!state.videoUrl.isNullOrEmpty()) {
        VideoBlock(state.videoUrl, null, {}, {}, {})
    }

    ProductFaq(state.hasFaq, onFaqClicked)

    SectionTitle(
        text = stringResource(R.string.conditions),
        icon = ActionIcon.ResText(R.string.all_),
        onActionClicked = { onConditionsClicked() }
    )
    ProductConditionsFund(fund.minAmounts, fund.minReplenishAmounts, fund.fund.risk, fund.fund.term)

    // Only the presence of an information sheet is passed on, not its contents.
    InformationSheet(state.informationSheet != null, state.short.displayName, onInfoListClicked)
}

@Composable
private fun ProductConditionsFund(
    minAmounts: List<Money>,
    replenishMinAmounts: List<Money>,
    risk: Risk?,
    term: Term?,
) {
    // Only rouble amounts are shown, so a list holding only a dollar minimum drops that cell
    // instead of showing another currency.
    val minSumForBuying = minAmounts.firstOrNull { it.currency.isRub }
    val replenishmentMinSum = replenishMinAmounts.firstOrNull { it.currency.isRub }

    // Cells keep the order of minimum purchase, minimum replenishment, risk and term, and with all
    // four absent the row receives an empty list.
    val middles = buildList {
        if (minSumForBuying != null) {
            add(
                Middle.MultilineTitleInverse(
                    stringResource(R.string.product_details_min_sum_buy),
                    stringResource(
                        R.string.increment_range_3,
                        AlfaFormatter.money(minSumForBuying)
                    ),
                )
            )
        }
        if (replenishmentMinSum != null) {
            add(
                Middle.MultilineTitleInverse(
                    stringResource(R.string.product_details_min_sum_replenish),
                    stringResource(
                        R.string.increment_range_3,
                        AlfaFormatter.money(replenishmentMinSum)
                    ),
                )
            )
        }
        if (risk != null) {
            add(
                Middle.RiskLevel(
                    stringResource(R.string.product_details_risk_level),
                    risk.value
                )
            )
        }
        if (term != null) {
            add(
                Middle.MultilineTitleInverse(
                    stringResource(R.string.product_details_term),
                    term.value
                )
            )
        }
    }
    DenseCellsRow(middles)
}
