/*
 * Shows the dividend calendar entry on the main screen as a card with a calendar illustration, a
 * title and a chevron, reporting taps through one callback.
 */
package ru.zensabex.lk.presentation.main.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun MainDividendBanner(onClick: () -> Unit) {
    // The card's tap and the chevron's tap both call the same onClick, so either target does the
    // same thing.
    CellCard(
        left = Left.CircleIllustration(
            source = ImageSource.Res(R.drawable.ic_calendar_24)
        ),
        middle = Middle.Title(
            title = stringResource(R.string.main_screen_calendar_title)
        ),
        right = Right.Action(
            iconRes = R.drawable.ic_chevron_right_24
        ),
        onClick = onClick,
        onRightIconClick = { onClick() }
    )
}
