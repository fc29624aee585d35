/*
 * Renders one DfaProduct as a clickable cell with a remote preview image, name over type name, and
 * formatted net asset value over a quantity string.
 */
package ru.zensabex.lk.dfa.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.lk.dfa.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun MainDfaElement(dfa: DfaProduct, onClick: () -> Unit) {
    // The middle icon gets a lambda remembered per onClick, so it stays the same object across
    // recompositions until onClick changes, and it does the same as a cell click.
    Cell(
        left = Left.Product(source = ImageSource.Remote(url = dfa.previewImage)),
        middle = Middle.MultilineTitle(
            title = dfa.name,
            subtitle = dfa.typeName,
        ),
        right = Right.MultilineValue(
            value = AlfaFormatter.money(dfa.netAssetValue),
            subValue = stringResource(R.string.dfa_count, dfa.quantity)
        ),
        onClick = onClick,
        onMiddleIconClick = remember(onClick) { { onClick() } }
    )
}
