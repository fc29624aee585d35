/*
 * Picks which product "about" section to draw from the type of the product held in the state.
 * Contract products go to ClientProductAboutDu, which gets the commissions callback but not the
 * cash-flow one. Fund products go to ClientProductAboutFund, which gets cash flow but not
 * commissions. The other callbacks are passed through unchanged.
 */
package ru.zensabex.lk.presentation.details.views.about

import androidx.compose.runtime.Composable
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.lk.presentation.details.states.ClientProductAboutStateV3

@Composable
fun ClientProductAbout(
    state: ClientProductAboutStateV3?,
    onManagerClicked: () -> Unit,
    onFaqClicked: () -> Unit,
    onConditionsClicked: () -> Unit,
    onInfoListClicked: () -> Unit,
    onDuCommissionsClicked: () -> Unit,
    onInfoExpandClicked: (itemName: String, itemText: String) -> Unit,
    onCashFlowClicked: () -> Unit,
) {
    // A null state and a state with a null product both reach the null branch, so nothing is
    // drawn.
    when (state?.product) {
        is ClientProductInfo.ContractInfo -> {
            ClientProductAboutDu(
                state,
                onManagerClicked = onManagerClicked,
                onFaqClicked = onFaqClicked,
                onConditionsClicked = onConditionsClicked,
                onInfoListClicked = onInfoListClicked,
                onDuCommissionsClicked = onDuCommissionsClicked,
                onInfoExpandClicked = onInfoExpandClicked,
            )
        }
        is ClientProductInfo.FundInfo -> {
            ClientProductAboutFund(
                state,
                onManagerClicked = onManagerClicked,
                onFaqClicked = onFaqClicked,
                onConditionsClicked = onConditionsClicked,
                onInfoListClicked = onInfoListClicked,
                onInfoExpandClicked = onInfoExpandClicked,
                onCashFlowClicked = onCashFlowClicked,
            )
        }
        // Any other product subtype falls to else and also draws nothing.
        null -> return
        else -> Unit
    }
}
