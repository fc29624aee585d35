/*
 * Renders one FAQ question as a tappable list cell with an optional remote illustration, the
 * question's name as its title and a chevron on the right.
 */
package ru.zensabex.lk.support.presentation.views

import androidx.compose.runtime.Composable
import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.lk.support.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun CommonFaqQuestion(
    question: FAQuestion,
    divider: Boolean,
    onClick: () -> Unit,
) {
    // A tap on the cell and a tap on the middle icon both call the same onClick, and the argument
    // passed to the icon handler is ignored.
    Cell(
        left = question.image?.let {
            Left.Illustration(ImageSource.Remote(it))
        },
        middle = Middle.Title(question.name),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = { onClick() },
        onMiddleIconClick = { _ -> onClick() },
        divider = divider,
    )
}
