/*
 * Shows an informational bottom sheet whose title and body text come from a CashFlowInfo value,
 * followed by one button that closes it. new() builds the sheet and assigns info, which Content
 * then reads to fill the header and paragraph. Both the header's close action and the button
 * simply dismiss the sheet.
 */
package ru.zensabex.lk.presentation.details.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo
import ru.zensabex.lk.qualification.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class CashFlowOperationsInfoBottomSheetV3 : BaseBottomSheet() {

    /**
     * Backed by FragmentArgumentsDelegate rather than a plain field. Content reads it
     * unconditionally, so it has to be assigned, as new() does, before the sheet is composed.
     */
    private var info by FragmentArgumentsDelegate<CashFlowInfo>()

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(info.bottomHeader, onCloseClick = {
                dismiss()
            })
            // Unlike the header, the body text color is set explicitly to the primary text color
            // from cc.
            Paragraph(
                text = info.bottomContent,
                style = Styles.bodyPrimary,
                color = cc.text.primary
            )
            // The button label comes from the qualification module's string resources, while the
            // header and body text come from info.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.understandably),
                ),
                {
                    dismiss()
                }
            )
        }
    }

    companion object {
        /**
         * Creates the sheet and sets info in the same expression, so the value is in place before
         * Content runs.
         */
        fun new(info: CashFlowInfo) = CashFlowOperationsInfoBottomSheetV3().apply {
            this.info = info
        }
    }
}
