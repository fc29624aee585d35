/*
 * Builds the support screen's action list in a column filled with the primary background colour.
 * Two optional rows, for sharing and for rating, are shown or hidden by flags in the view state.
 * They are followed by a help heading and a help row that is always shown. Each row sends both its
 * body tap and its chevron tap to the same callback, so the caller gets the same event wherever
 * the row is tapped.
 */
package ru.zensabex.lk.support.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.lk.support.R
import ru.zensabex.lk.support.presentation.SupportManagerViewState
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC

@Composable
internal fun FAQContentRich(
    state: SupportManagerViewState,
    onShareIkClicked: () -> Unit,
    onRateIkClicked: () -> Unit,
    onHelpClicked: () -> Unit,
) = Column(modifier = Modifier.background(CC.background.primary)) {
    // Emitted first, so it sits above every row in the column.
    RoundedBlock()

    // When hasShare is false the row is skipped entirely and the rows below move up.
    if (state.hasShare) {
        Cell(
            left = Left.Icon(
                source = ImageSource.Res(R.drawable.ic_share_24),
                colorTint = true,
            ),
            middle = Middle.Title(
                title = stringResource(id = R.string.support_share_contact),
            ),
            right = Right.Action(
                iconRes = R.drawable.ic_chevron_right_24,
            ),
            onClick = { onShareIkClicked() },
            onRightIconClick = { onShareIkClicked() },
            divider = false,
        )
    }

    // This row is checked separately from hasShare, so either row, both or neither may appear.
    if (state.hasEvaluate) {
        Cell(
            left = Left.Icon(
                source = ImageSource.Res(R.drawable.ic_star_filled_24),
                colorTint = true,
            ),
            middle = Middle.Title(
                title = stringResource(id = R.string.support_rate_ik),
            ),
            right = Right.Action(
                iconRes = R.drawable.ic_chevron_right_24,
            ),
            onClick = { onRateIkClicked() },
            onRightIconClick = { onRateIkClicked() },
            divider = false,
        )
    }

    // This heading is shown even when both optional rows above are hidden.
    BodyTitle(text = stringResource(id = R.string.support_help), textAlign = TextAlign.Start)

    // Only this last row passes divider = true, while the optional rows above pass false.
    Cell(
        left = Left.Icon(
            source = ImageSource.Res(R.drawable.ic_device_headset_24),
            colorTint = true,
        ),
        middle = Middle.Title(
            title = stringResource(id = R.string.support_base_help_label),
        ),
        right = Right.Action(
            iconRes = R.drawable.ic_chevron_right_24,
        ),
        onClick = { onHelpClicked() },
        onRightIconClick = { onHelpClicked() },
        divider = true,
    )
}
