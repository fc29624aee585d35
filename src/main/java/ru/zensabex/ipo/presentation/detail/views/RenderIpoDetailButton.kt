/*
 * Shows the detail screen's action as a red-white VerticalButtonBlock and hands each click
 * straight to the caller's callback.
 */
package ru.zensabex.ipo.presentation.detail.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.ipo.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock

@Composable
internal fun RenderIpoDetailButton(
    onButtonClick: () -> Unit,
) {
    VerticalButtonBlock(
        button = ButtonParams(
            type = ButtonType.RED_WHITE,
            text = stringResource(R.string.ipo_detail_button_name),
        ),
        onButtonClick = onButtonClick,
    )
}
