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

/**
 * Lays out the support screen in a fixed order: the share and rate rows appear only when the state
 * allows, then the help header and help row always show. Each callback is wired to both the row
 * tap and its chevron, so either one fires it.
 */
@Composable
internal fun FAQContentRich(
    state: SupportManagerViewState,
    onShareIkClicked: () -> Unit,
    onRateIkClicked: () -> Unit,
    onHelpClicked: () -> Unit,
) = Column(modifier = Modifier.background(CC.background.primary)) {
    RoundedBlock()

    // Skipped entirely when hasShare is false; the rating row then follows straight after the
    // block above.
    if (state.hasShare) {
        Cell(
            leftContent = Left.Icon(
                image = ImageSource.Res(R.drawable.ic_share_24),
                background = true,
            ),
            middleContent = Middle.Title(
                title = stringResource(id = R.string.support_share_contact),
            ),
            rightContent = Right.Action(
                icRes = R.drawable.ic_chevron_right_24,
            ),
            onClick = { onShareIkClicked() },
            onRightActionClick = { onShareIkClicked() },
            isLast = true,
        )
    }

    // Independent of hasShare, so zero, one or both optional rows can appear, and each is marked
    // last on its own.
    if (state.hasEvaluate) {
        Cell(
            leftContent = Left.Icon(
                image = ImageSource.Res(R.drawable.ic_star_filled_24),
                background = true,
            ),
            middleContent = Middle.Title(
                title = stringResource(id = R.string.support_rate_ik),
            ),
            rightContent = Right.Action(
                icRes = R.drawable.ic_chevron_right_24,
            ),
            onClick = { onRateIkClicked() },
            onRightActionClick = { onRateIkClicked() },
            isLast = true,
        )
    }

    BodyTitle(title = stringResource(id = R.string.support_help), textAlign = TextAlign.Start)

    // Shown regardless of state, so the screen always offers a way to reach help.
    Cell(
        leftContent = Left.Icon(
            image = ImageSource.Res(R.drawable.ic_device_headset_24),
            background = true,
        ),
        middleContent = Middle.Title(
            title = stringResource(id = R.string.support_base_help_label),
        ),
        rightContent = Right.Action(
            icRes = R.drawable.ic_chevron_right_24,
        ),
        onClick = { onHelpClicked() },
        onRightActionClick = { onHelpClicked() },
        isLast = false,
    )
}
