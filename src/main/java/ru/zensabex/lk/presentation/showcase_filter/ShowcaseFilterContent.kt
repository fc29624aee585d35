/*
 * Draws the showcase filter screen as a column of check cells, an optional qualified-products
 * switch and a minimum-sum slider, followed by an apply and reset button block. Each cell reads
 * its checked state from state.filter and sends taps to a small action object built with the
 * fragment and that item. The slider, apply and reset actions go to fragment.viewModel directly.
 * The composable only reads the view state and keeps none of its own.
 */
package ru.zensabex.lk.presentation.showcase_filter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.utils.getName
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.ScreenTitle

/**
 * The filter screen's body: product types, risk levels and asset classes as check cells, the
 * qualified-products switch when the searcher offers it, the minimum-sum slider, and the apply and
 * reset buttons. The apply button names how many products the filter leaves.
 */
@Composable
internal fun ColumnScope.ShowcaseFilterContent(
    state: ShowcaseFilterViewState,
    fragment: ShowcaseFilterFragment,
) {
    val filter = state.filter
    // weight(1f) gives this scrolling column all the height left in the outer ColumnScope after
    // the button block, so the buttons stay at the bottom while only the filters scroll.
    Column(
        modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState())
    ) {
        ScreenTitle(title = stringResource(R.string.filters))

        BodyTitle(text = stringResource(R.string.filter_funds))
        // One check cell per offered type: the box is ticked when the filter already holds that
        // type, and the tap goes to TypeSelectAction with that type. Risks and asset classes below
        // follow the same pattern.
        state.availableTypes.forEach { type ->
            Cell(
                middle = Middle.Title(stringResource(type.getName())),
                right = Right.Checkbox(checked = type in filter.types),
                onClick = TypeSelectAction(fragment, type),
            )
        }

        BodyTitle(text = stringResource(R.string.risk))
        state.availableRisks.forEach { risk ->
            Cell(
                middle = Middle.Title(stringResource(risk.getName())),
                right = Right.Checkbox(checked = risk in filter.risks),
                onClick = RiskSelectAction(fragment, risk),
            )
        }

        BodyTitle(text = stringResource(R.string.assets))
        state.availableAssetClass.forEach { asset ->
            Cell(
                middle = Middle.Title(stringResource(asset.getName())),
                right = Right.Checkbox(checked = asset in filter.assetClass),
                onClick = AssetsSelectAction(fragment, asset),
            )
        }

        // The searcher leaves this null when no qualified product exists, and then it is not offered.
        filter.isQualifiedProducts?.let { isQualified ->
            Cell(
                middle = Middle.Title(stringResource(R.string.filter_qual)),
                right = Right.Switch(checked = isQualified),
                onClick = QualClickAction(fragment, isQualified),
            )
        }

        BodyTitle(text = stringResource(R.string.min_sum))
        // getOrNull yields null for an empty list or an index outside it, and the cell then shows
        // an empty title instead of throwing.
        val sum = state.moneyList.getOrNull(state.currentSumIndex)
        Cell(middle = Middle.Title(sum?.let { AlfaFormatter.moneyTricky(Money(it.toDouble()), fractionCount = 0) }.orEmpty()))
        val onSumChange = SumChangeAction(fragment.viewModel)
        // The slider moves over list indices, not amounts. With five sums the range is 0..4 and
        // steps is 3, giving stops 0, 1, 2, 3 and 4, and a drag value of 2.6 rounds to index 3.
        // With one sum or none, both bounds are 0 and steps is 0.
        Slider(
            value = state.currentSumIndex.toFloat(),
            onValueChange = { onSumChange(it.roundToInt()) },
            valueRange = 0f..(state.moneyList.size - 1).coerceAtLeast(0).toFloat(),
            steps = (state.moneyList.size - 2).coerceAtLeast(0),
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }

    // The apply button is disabled when the current filter matches no products (searchCount 0),
    // and the fragment builds its label from that count.
    VerticalButtonBlock(
        button = ButtonParams(
            type = ButtonType.RED_WHITE,
            text = fragment.getButtonText(state.searchCount),
            enabled = state.searchCount > 0,
        ),
        onButtonClick = FilterApplyAction(fragment.viewModel),
        secondaryButton = ButtonParams(ButtonType.CLEAR_GRAY, stringResource(R.string.filter_clear_all)),
        onSecondaryButtonClick = ResetFilterAction(fragment.viewModel),
    )
}
