/*
 * Renders the details section of a client product screen in Jetpack Compose, picking a layout from
 * the loaded state. ClientProductDetails is the entry point. With no state it shows four shimmer
 * cells; otherwise it routes on productId.isStrategy to either the contract layout or the fund
 * layout. Both layouts read the same ClientProductDetailsStateV3 and share the dividend card, the
 * structure list and the trailing disclaimer, while only the contract layout adds filter chips and
 * the Du position list. Every user action goes upward through a callback, and expansion and filter
 * selection are read from the state rather than remembered here.
 */
package ru.zensabex.lk.presentation.details.views.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.structure.PositionStructure
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.lk.position.domain.model.assets.AssetClassGroup
import ru.zensabex.lk.position.domain.model.assets.PositionShort
import ru.zensabex.lk.presentation.details.states.ClientProductDetailsStateV3
import ru.zensabex.lk.presentation.details.states.DuFilterItem
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.filter.FilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.ImageSource

/**
 * The callbacks are forwarded unchanged. The Du and blocked callbacks are used only when
 * isStrategy is true, and onBalanceAndYieldClicked only when it is false.
 */
@Composable
fun ClientProductDetails(
    state: ClientProductDetailsStateV3?,
    onBalanceAndYieldClicked: () -> Unit,
    onDividendsClicked: () -> Unit,
    onDisclaimerClicked: () -> Unit,
    onStructureHeaderClicked: (PositionStructureAssets) -> Unit,
    onExpandClicked: (PositionStructureAssets) -> Unit,
    onPositionStructureClicked: (String, PositionStructure) -> Unit,
    onExpandDuClicked: (AssetClassGroup) -> Unit,
    onPositionDuClicked: (PositionShort) -> Unit,
    onBlockedExpandDuClicked: () -> Unit,
    onBlockedMoreExpandDuClicked: () -> Unit,
    onChipsDuClicked: (DuFilterItem) -> Unit
) {

    // No state yet: show loading placeholders
    state?.let {
        // A true isStrategy selects the contract layout; every other product gets the fund layout.
        if (state.shortClientProduct.productId.isStrategy) {
            ClientProductDetailsContractImpl(
                state = state,
                onDividendsClicked = onDividendsClicked,
                onDisclaimerClicked = onDisclaimerClicked,
                onStructureHeaderClicked = onStructureHeaderClicked,
                onExpandClicked = onExpandClicked,
                onPositionStructureClicked = onPositionStructureClicked,
                onExpandDuClicked = onExpandDuClicked,
                onPositionDuClicked = onPositionDuClicked,
                onBlockedExpandDuClicked = onBlockedExpandDuClicked,
                onBlockedMoreExpandDuClicked = onBlockedMoreExpandDuClicked,
                onChipsDuClicked = onChipsDuClicked
            )
        } else {
            ClientProductDetailsFundImpl(
                state = state,
                onBalanceAndYieldClicked = onBalanceAndYieldClicked,
                onDividendsClicked = onDividendsClicked,
                onDisclaimerClicked = onDisclaimerClicked,
                onStructureHeaderClicked = onStructureHeaderClicked,
                onExpandClicked = onExpandClicked,
                onPositionStructureClicked = onPositionStructureClicked
            )
        }
    } ?: repeat(4) {
        // The elvis branch runs only for a null state, because the let block ends in a
        // Unit-returning composable call and so never yields null.
        CellShimmer()
    }
}

/**
 * Emits its parts in on-screen order: optional balance card, optional dividend card, structure
 * with its heading, disclaimer, then bottom space.
 */
@Composable
private fun ClientProductDetailsFundImpl(
    state: ClientProductDetailsStateV3,
    onBalanceAndYieldClicked: () -> Unit,
    onDividendsClicked: () -> Unit,
    onDisclaimerClicked: () -> Unit,
    onStructureHeaderClicked: (PositionStructureAssets) -> Unit,
    onExpandClicked: (PositionStructureAssets) -> Unit,
    onPositionStructureClicked: (String, PositionStructure) -> Unit
) {
    // The balance and yield card exists only in this fund layout and only while showFundPosition
    // is true.
    if (state.showFundPosition) {
        CellCard(
            left = Left.Illustration(
                source = ImageSource.Res(ru.zensabex.lk.R.drawable.ic_analysis_colored_40)
            ),
            middle = Middle.Title(
                title = stringResource(ru.zensabex.lk.R.string.product_details_balance_and_yield)
            ),
            right = Right.Action(
                iconRes = ru.zensabex.lk.R.drawable.ic_chevron_right_24
            ),
            onClick = {
                onBalanceAndYieldClicked()
            }
        )
    }

    // Draws nothing when showDividends is false, so the structure heading then follows the balance
    // card directly.
    DividendPayments(state.showDividends, onDividendsClicked)

    // The heading and the structure list are skipped together, so an empty structure never leaves
    // a lone heading. The contract layout renders its structure without this check.
    if (!state.structure.isEmpty()) {
        BodyTitle(
            stringResource(ru.zensabex.lk.R.string.product_details_fund_contains),
            textAlign = TextAlign.Start
        )
        ClientProductDetailsStructure(
            fundsStructure = state.structure,
            expandedStructure = state.expandedStructure,
            expandedHeaderStructure = state.expandedHeaderStructure,
            onStructureHeaderClicked = onStructureHeaderClicked,
            onExpandClicked = onExpandClicked,
            onPositionStructureClicked = onPositionStructureClicked,
        )
    }

    // Shown regardless of any state flag, so the required-information link is always present.
    Disclaimer(
        text = stringResource(ru.zensabex.lk.R.string.required_information),
        textAlign = TextAlign.Center,
        onClick = {
            onDisclaimerClicked()
        }
    )
    // Fixed 40 dp gap after the disclaimer at the end of the content.
    Spacer(modifier = Modifier.height(40.dp))
}

/**
 * Emits an optional dividend card, a title, optional filter chips, then either the Du positions or
 * the structure, followed by the disclaimer and bottom space.
 */
@Composable
private fun ClientProductDetailsContractImpl(
    state: ClientProductDetailsStateV3,
    onDividendsClicked: () -> Unit,
    onDisclaimerClicked: () -> Unit,
    onStructureHeaderClicked: (PositionStructureAssets) -> Unit,
    onExpandClicked: (PositionStructureAssets) -> Unit,
    onPositionStructureClicked: (String, PositionStructure) -> Unit,
    onExpandDuClicked: (AssetClassGroup) -> Unit,
    onPositionDuClicked: (PositionShort) -> Unit,
    onBlockedExpandDuClicked: () -> Unit,
    onBlockedMoreExpandDuClicked: () -> Unit,
    onChipsDuClicked: (DuFilterItem) -> Unit
) {

    DividendPayments(state.showDividends, onDividendsClicked)

    // The title is always drawn, even when the chips below are hidden.
    BodyTitle(
        stringResource(ru.zensabex.lk.R.string.procutc_details_details_du_title),
        textAlign = TextAlign.Start
    )

    // Chips appear only with two or more filter options. With a single option there is nothing to
    // switch, but selectedDuFilter still decides which list follows.
    if (state.duFilterItems.size > 1) {
        DuFilterItems(state = state, onFilterClicked = { onChipsDuClicked(it) })
    }

    // Only DuPositions shows the Du position list with its blocked sections. Any other value of
    // selectedDuFilter falls back to the structure list.
    if (state.selectedDuFilter == DuFilterItem.DuPositions) {
        ClientProductDetailsDuPosition(
            sc = state.duPositions,
            expandedDuPositions = state.expandedDuPositions,
            onExpandDuClicked = onExpandDuClicked,
            blockedExpand = state.expandedBlocked,
            blockedMoreExpanded = state.expandedMoreBlocked,
            onBlockedMoreExpandedClicked = onBlockedMoreExpandDuClicked,
            onBlockedExpandDuClicked = onBlockedExpandDuClicked,
            onPositionDuClicked = onPositionDuClicked
        )
    } else {
        ClientProductDetailsStructure(
            fundsStructure = state.structure,
            expandedStructure = state.expandedStructure,
            expandedHeaderStructure = state.expandedHeaderStructure,
            onStructureHeaderClicked = onStructureHeaderClicked,
            onExpandClicked = onExpandClicked,
            onPositionStructureClicked = onPositionStructureClicked
        )
    }

    Disclaimer(
        text = stringResource(ru.zensabex.lk.R.string.required_information),
        textAlign = TextAlign.Center,
        onClick = {
            onDisclaimerClicked()
        }
    )
    Spacer(modifier = Modifier.height(40.dp))
}

@Composable
private fun DuFilterItems(
    state: ClientProductDetailsStateV3,
    onFilterClicked: (DuFilterItem) -> Unit
) {
    // Each DuFilterItem serves as its own id, so the selection match below compares DuFilterItem
    // values. The label comes from the item's string resource.
    val items = state.duFilterItems.map { filterItem ->
        FiltersItem(
            id = filterItem,
            displayText = stringResource(filterItem.res)
        )
    }

    // onClick can report null, and those clicks are dropped, so onFilterClicked only ever receives
    // a non-null item.
    FilterSingleSelect(
        items = items,
        selectedItemId = state.selectedDuFilter,
        onClick = { it?.let(onFilterClicked) }
    )
}

/**
 * Shared by both layouts so the dividend card looks and behaves the same in each; it emits nothing
 * when showDividends is false.
 */
@Composable
private fun DividendPayments(
    showDividends: Boolean,
    onDividendsClicked: () -> Unit
) {

    if (showDividends) {

        CellCard(
            left = Left.Illustration(
                source = ImageSource.Res(ru.zensabex.lk.R.drawable.ic_calendar_colored_40)
            ),
            middle = Middle.Title(
                title = stringResource(ru.zensabex.lk.R.string.product_details_dividend_payment)
            ),
            right = Right.Action(
                iconRes = ru.zensabex.lk.R.drawable.ic_chevron_right_24
            ),
            onClick = {
                onDividendsClicked()
            }
        )
    }
}
