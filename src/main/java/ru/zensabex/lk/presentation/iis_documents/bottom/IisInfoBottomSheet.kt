/*
 * Shows a bottom sheet explaining a deduction request's status, with a header, a description and
 * one or two buttons, each chosen by a when over args.type. The factory new fills a fresh instance
 * with args, held through FragmentArgumentsDelegate, and two callbacks, held as plain fields.
 * Content builds the header and description, then RenderButtons adds the buttons, and each button
 * runs its callback before dismissing the dialog.
 */
package ru.zensabex.lk.presentation.iis_documents.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.LL
import ru.zensabex.lk.domain.model.deduction.DeductionRequestStatus
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class IisInfoBottomSheet : BaseBottomSheet() {

    /**
     * Every when below reads type from here, and new is the only code shown that sets it.
     */
    private var args: IisInfoBottomSheetArgs by FragmentArgumentsDelegate()

    /**
     * No-op defaults let the buttons still dismiss when new is called without callbacks.
     */
    private var onApplyClicked: () -> Unit = {}
    private var onCloseClicked: () -> Unit = {}

    companion object {

        fun new(
            args: IisInfoBottomSheetArgs,
            onApplyClicked: () -> Unit = {},
            onCloseClicked: () -> Unit = {},
        ): IisInfoBottomSheet {
            // apply sets the fields on the new instance and returns it, so the caller gets a sheet
            // already carrying args and callbacks.
            return IisInfoBottomSheet().apply {
                this.args = args
                this.onApplyClicked = onApplyClicked
                this.onCloseClicked = onCloseClicked
            }
        }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // This when is used as a value and has no else branch, so each status must map to a
            // title, and a new status fails to compile here.
            val title = when (args.type) {
                DeductionRequestStatus.PROCESSING -> LL.tax_deduction_info_processing_title
                DeductionRequestStatus.COMPLETED -> LL.tax_deduction_info_completed_title
                DeductionRequestStatus.REJECTED -> LL.tax_deduction_info_rejected_title
            }
            // Closing from the header dismisses the sheet without calling either callback.
            HeaderPrimary(
                title = title,
                onCloseClick = ::dismiss
            )

            val description = when (args.type) {
                DeductionRequestStatus.PROCESSING -> LL.tax_deduction_info_processing_description
                DeductionRequestStatus.COMPLETED -> LL.tax_deduction_info_completed_description
                // Rejected text comes from args, and a null rejectedText shows an empty paragraph.
                DeductionRequestStatus.REJECTED -> args.rejectedText ?: ""
            }
            Paragraph(
                text = description,
                style = Styles.bodyPrimary,
                backgroundColor = Color.Transparent
            )

            Space(32.dp)
            RenderButtons()
        }
    }

    @Composable
    private fun RenderButtons() {
        val buttonTitle = when (args.type) {
            DeductionRequestStatus.PROCESSING -> LL.tax_deduction_info_processing_button_title
            DeductionRequestStatus.COMPLETED -> LL.tax_deduction_info_completed_go_button_title
            DeductionRequestStatus.REJECTED -> LL.tax_deduction_info_rejected_repeat_title
        }
        // No second button while the request is still processing
        val secondButtonTitle = when (args.type) {
            DeductionRequestStatus.PROCESSING -> null
            DeductionRequestStatus.COMPLETED -> LL.tax_deduction_info_completed_dontshow_button_title
            DeductionRequestStatus.REJECTED -> LL.tax_deduction_info_rejected_close_title
        }

        // For PROCESSING secondButtonTitle is null, so let yields null and only the primary button
        // is shown; each click runs its callback first, then dismisses.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = buttonTitle
            ),
            onButtonClick = {
                onApplyClicked()
                dialog?.dismiss()
            },
            secondaryButton = secondButtonTitle?.let {
                ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = it
                )
            },
            onSecondaryButtonClick = {
                onCloseClicked()
                dialog?.dismiss()
            }
        )
    }

}
