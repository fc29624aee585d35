/*
 * Shows a conditions section made of a title with an action and a row of dense cells. The cells
 * come only from the non-null fields of ConditionsFieldState. The title action, row scrolling and
 * the section's visibility are each passed on to caller callbacks, and the section keeps no state
 * of its own.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.conditions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.ConditionsFieldState
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.dense_cells.DenseCellsRow
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.ThemeLight
import ru.zensabex.ui.compose.utils.onBecameVisible

/**
 * onClick defaults to a no-op, so callers can leave the title action inert, while the scroll and
 * visibility callbacks must be supplied.
 */
@Composable
fun ConditionView(
    state: ConditionsFieldState,
    onClick: () -> Unit = { },
    onItemsScrolled: (Boolean) -> Unit,
    onBecameVisible: () -> Unit,
) {
    Column(
        modifier = Modifier.onBecameVisible {
            // The visibility modifier sits on the whole Column, so it reports visibility for the
            // title and the cells together.
            onBecameVisible()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title's action text uses R.string.all_, and tapping it forwards to onClick.
        SectionTitle(
            text = stringResource(id = R.string.conditions),
            icon = ActionIcon.ResText(R.string.all_),
            onActionClicked = { onClick() }
        )

        ThemeLight {
            // listOfNotNull keeps the fixed order risk, term, minimum amount and drops missing
            // entries. The term cell needs both term and term.value to be non-null. For example,
            // if risk is null, term.value is null and minAmount is set, the row gets one
            // money-formatted cell.
            DenseCellsRow(
                values = listOfNotNull(
                    state.risk?.let { risk ->
                        Middle.RiskLevel(
                            title = stringResource(id = R.string.info_risk_level),
                            value = risk.value
                        )
                    },
                    state.term?.value?.let { term ->
                        Middle.MultilineTitleInverse(
                            title = stringResource(id = R.string.recommended_period),
                            text = term
                        )
                    },
                    state.minAmount?.let { minAmount ->
                        Middle.MultilineTitleInverse(
                            title = stringResource(id = R.string.info_min_amount_),
                            text = AlfaFormatter.money(minAmount),
                        )
                    }
                ),
                onItemsScrolled = onItemsScrolled,
            )
        }
    }
}
