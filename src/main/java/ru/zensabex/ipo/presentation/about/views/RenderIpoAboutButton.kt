/*
 * Shows a red-on-white vertical button block for an optional IpoButton and passes the given click
 * handler to it.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.runtime.Composable
import ru.zensabex.ipo.domain.model.IpoButton
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock

@Composable
internal fun RenderIpoAboutButton(
    button: IpoButton?,
    onButtonClick: () -> Unit,
) {
    // Nothing is drawn when the button or its text is null, but an empty non-null text still gives
    // a button.
    button?.text?.let { text ->
        VerticalButtonBlock(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = text,
            ),
            onButtonClick
        )
    }
}
