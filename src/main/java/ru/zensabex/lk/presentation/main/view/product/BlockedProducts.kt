/*
 * Renders the blocked part of a client portfolio as a collapsible header with nested sections for
 * funds, contracts and IIS. The header's total comes from the blocked dashboard's indicator for
 * the display currency, and each section appears only when its list is non-empty. Divider flags
 * are chosen so that every row across all sections gets a divider except the very last one. Header
 * clicks, fund and contract row clicks, and IIS row clicks go to three separate callbacks.
 */
package ru.zensabex.lk.presentation.main.view.product

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.utils.Space

@Composable
fun ColumnScope.BlockedProducts(
    state: ClientPortfolioState.Show,
    onBlockedClicked: () -> Unit,
    onBlockedProductClicked: (PortfolioProductV2) -> Unit,
    onClosedIisClicked: (ContractId) -> Unit,
) {
    // With no blocked dashboard in the state nothing is drawn, not even the trailing 16dp space.
    val filteredBlockedDashboard = state.filteredBlockedDashboard ?: return
    val indicator = filteredBlockedDashboard.getIndicatorBy(state.displayCurrency)
    // The unnamed null, null and true arguments bind by position in MainProductsHeader's parameter
    // list, so reordering that signature silently changes them.
    MainProductsHeader(
        title = stringResource(R.string.main_screen_blocked),
        subtitle = stringResource(R.string.na, AlfaFormatter.formatDate(state.now)),
        moneyRight = indicator.netAssetValue,
        null,
        null,
        resRight = R.drawable.ic_lock_16,
        isExpanded = state.blockedExpand,
        true,
        onClick = onBlockedClicked,
    ) {
        val funds = filteredBlockedDashboard.funds
        val contracts = filteredBlockedDashboard.contracts
        val iis = filteredBlockedDashboard.iis
        // Lets the last fund row keep its divider when later sections follow; e.g. two funds, no
        // contracts and one IIS give both fund rows a divider and the single IIS row none.
        val anyContractOrIis = contracts.isNotEmpty() || iis.isNotEmpty()
        val iisNotEmpty = iis.isNotEmpty()
        Column {
            if (funds.isNotEmpty()) {
                Space(8.dp)
                SegmentTitle(stringResource(R.string.main_screen_funds_blocked))
                funds.forEachIndexed { index, fund ->
                    FundsElement(
                        fund = fund,
                        divider = anyContractOrIis || index < funds.size - 1,
                        onProductClick = onBlockedProductClicked,
                    )
                }
            }
            if (contracts.isNotEmpty()) {
                Space(8.dp)
                SegmentTitle(stringResource(R.string.main_screen_contracts))
                // A contract whose strategy id is in duplicatedStrategies is flagged as
                // duplicated, like IIS rows below.
                contracts.forEachIndexed { index, contract ->
                    ContractsElement(
                        contract = contract,
                        divider = iisNotEmpty || index < contracts.size - 1,
                        isDuplicated = state.duplicatedStrategies.contains(
                            contract.strategyId
                        ),
                        onProductClick = onBlockedProductClicked,
                    )
                }
            }
            if (iis.isNotEmpty()) {
                Space(8.dp)
                SegmentTitle(stringResource(R.string.main_screen_iis))
                // IIS is the final section, so only its own position decides the divider and its
                // last row ends the block without one.
                iis.forEachIndexed { index, iisItem ->
                    IisElement(
                        iis = iisItem,
                        currency = state.displayCurrency,
                        divider = index < iis.size - 1,
                        isDuplicated = state.duplicatedStrategies.contains(iisItem.strategyId),
                        onIisClicked = onClosedIisClicked,
                    )
                }
            }
        }
    }
    // Bottom spacing after the header block, added only when the blocked dashboard exists.
    Space(16.dp)
}
