/*
 * Shows a tappable help cell with a title, a description and a chevron, followed by a 16 dp gap.
 */
package ru.zensabex.lk.dfa.presentation.showcase.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

@Composable
internal fun RenderDfaShowcaseHelp(onClick: () -> Unit) {
	// A tap on the cell and a tap on the chevron both call the same onClick, so the two targets
	// act alike.
	Cell(
		middle = Middle.LabeledValueInverse(LL.dfa_landing_help_title, LL.dfa_landing_help_desc),
		right = Right.Action(R.drawable.ic_chevron_right_16),
		onClick = onClick,
		onRightIconClick = { onClick() },
	)

	Spacer(Modifier.height(16.dp))
}
