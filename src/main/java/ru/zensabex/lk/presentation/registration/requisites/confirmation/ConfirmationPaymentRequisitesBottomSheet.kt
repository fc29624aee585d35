/*
 * Shows a bottom sheet that asks the user to confirm payment completion, with a header, an
 * explanatory paragraph and two stacked buttons. The confirm button runs the callback passed to
 * new and then closes the dialog, while the close icon and the secondary button only dismiss.
 */
package ru.zensabex.lk.presentation.registration.requisites.confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

class ConfirmationPaymentRequisitesBottomSheet: BaseBottomSheet() {

    /**
     * Defaults to a no-op, so a sheet built with the plain constructor does nothing extra on
     * confirm.
     */
    private var onConfirmClick: () -> Unit = {}

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            HeaderPrimary(
                LL.hint_payment_completion_title,
                onCloseClick = ::dismiss
            )

            Paragraph(
                text = LL.hint_payment_completion_text,
                style = Styles.bodyPrimary
            )

            VerticalButtonBlock(
                ButtonParams(
                    ButtonType.RED_WHITE,
                    LL.hint_payment_completion_target_action
                ),
                {
                    // The callback runs before the dialog closes; the safe call skips closing when
                    // no dialog is attached.
                    onConfirmClick()
                    dialog?.dismiss()
                },
                ButtonParams(
                    ButtonType.CLEAR_GRAY,
                    LL.hint_payment_completion_no_target_action
                ),
                ::dismiss
            )
        }
    }

    companion object {
        /**
         * Builds the sheet and stores the callback on it through apply.
         */
        fun new(
            onConfirmClick: () -> Unit
        ) = ConfirmationPaymentRequisitesBottomSheet().apply {
            this.onConfirmClick = onConfirmClick
        }
    }
}
