/*
 * Renders a clickable cell card with a calculator illustration and a localized title and subtitle,
 * forwarding taps to onClick and attaching onBecameVisible through a modifier on the wrapping Box.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.onBecameVisible

@Composable
@Suppress("FunctionNaming")
fun YieldCalculator(
    onClick: () -> Unit = {},
    onBecameVisible: () -> Unit = {},
) {
    // Both callbacks default to no-ops, so callers may omit either; the visibility action sits on
    // the Box rather than on the card.
    val mdf = Modifier.onBecameVisible(action = onBecameVisible)

    Box(modifier = mdf, contentAlignment = Alignment.TopStart) {
        CellCard(
            left = Left.Illustration(ImageSource.Res(R.drawable.ic_calc)),
            middle = Middle.MultilineTitle(
                title = LL.calculator_title,
                subtitle = LL.calculator_desc,
            ),
            onClick = { onClick() },
        )
    }
}
