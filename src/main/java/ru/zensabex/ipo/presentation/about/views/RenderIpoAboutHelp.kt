/*
 * Renders a tappable help card with a help icon on the left, the help text as its title and a
 * chevron on the right, passing taps to onHelpClicked.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.zensabex.ipo.R
import ru.zensabex.ipo.domain.model.IpoHelp
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun RenderIpoAboutHelp(
    help: IpoHelp?,
    onHelpClicked: () -> Unit,
) {
    // A null help leaves this composable empty, so callers can pass it unconditionally.
    if (help == null) return

    CellCard(
        left = Left.Icon(
            source = ImageSource.Res(R.drawable.ic_support_help_circle_24)
        ),
        middle = Middle.Title(help.text),
        right = Right.Action(
            R.drawable.ic_chevron_right_16,
        ),
        onClick = onHelpClicked,
    )
}
