/*
 * Shows a bottom sheet, built on BaseBottomSheet, whose content stacks a header, a paragraph and a
 * single button in a column aligned to the top and start. Both the header's close action and the
 * button dismiss the sheet, so it returns no result to the caller. Instances are obtained through
 * the companion new().
 */
package ru.zensabex.lk.research.presentation.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.research.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

public class BookingBusyBottomSheet : BaseBottomSheet() {

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(stringResource(R.string.research_busy_title), onCloseClick = this@BookingBusyBottomSheet::dismiss)
            Paragraph(
                text = stringResource(R.string.research_busy_content),
                style = Styles.bodyPrimary,
                color = CC.text.primary
            )

            // The header's close calls this sheet's dismiss, while this button goes through
            // dialog?.dismiss(), which does nothing when dialog is null.
            VerticalButtonBlock(
                button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.research_pick_date)),
                onButtonClick = { dialog?.dismiss() }
            )
        }
    }

    public companion object {

        /**
         * Takes no arguments and returns a fresh instance on each call.
         */
        public fun new(): BookingBusyBottomSheet {
            return BookingBusyBottomSheet()
        }
    }
}
