/*
 * Shows a bottom sheet telling the user there is nothing they can sell. It has a header, an
 * explanatory paragraph, a 32 dp gap and a single button. Callers build it through new(), which
 * stores the two callbacks. The button runs the deny callback and then dismisses the dialog.
 */
package ru.zensabex.lk.presentation.details.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

class AntiMotivationSellBottomSheet : BaseBottomSheet() {

    /**
     * These are no-op defaults, so the sheet can be created and composed even when new() was not
     * used; new() replaces both.
     */
    private var onContinueClicked = {}
    private var onDenyClicked = {}

    companion object {
        /**
         * Creates the sheet and assigns both callbacks inside apply, returning the configured
         * instance for the caller to show.
         */
        fun new(onContinueClicked: () -> Unit, onDenyClicked: () -> Unit) =
            AntiMotivationSellBottomSheet().apply {
                this.onContinueClicked = onContinueClicked
                this.onDenyClicked = onDenyClicked
            }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Closing from the header only dismisses the sheet; neither stored callback runs on
            // this path.
            HeaderPrimary(
                stringResource(R.string.bottom_sheet_antimotivation_can_sell_nothing),
                onCloseClick = {
                    dismiss()
                }
            )
            Paragraph(
                text = stringResource(R.string.bottom_sheet_antimotivation_can_sell_nothing_content),
                style = Styles.bodyPrimary,
                backgroundColor = Color.Transparent
            )
            // A fixed 32 dp gap separates the body text from the button block.
            Space(
                size = 32.dp
            )
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(ru.zensabex.ui.R.string.understandably),
                ),
                {
                    // The callback runs before the dismissal. Because dialog is nullable, the safe
                    // call skips the dismissal when no dialog is attached.
                    onDenyClicked()
                    dialog?.dismiss()
                }
            )
        }
    }
}
