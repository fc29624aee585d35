/*
 * Shows a bottom sheet for calling a fixed contact-center number. It has a header with a close
 * action, a paragraph with the working hours, and a single button that opens the phone dialer and
 * then closes the sheet.
 */
package ru.zensabex.lk.support.presentation.bottom

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.LL
import ru.zensabex.lk.support.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.openPhone

internal class ContactCenterCallBottomSheet : BaseBottomSheet() {

    /**
     * Kept with spaces so the button shows a readable number, and the spaces are stripped only
     * when dialing.
     */
    private val strNumber = "+7 800 555 01 00"

    @Composable
    override fun Content() {
        Column {
            HeaderPrimary(
                title = stringResource(id = R.string.support_bottom_call_simple_title),
                onCloseClick = ::dismiss
            )
            Paragraph(
                text = LL.call_center_work_time,
                style = Styles.bodyPrimary,
                color = CC.text.primary
            )
            val params = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = strNumber
            )
            VerticalButtonBlock(
                params,
                onButtonClick = {
                    requireContext().openPhone(strNumber.replace(" ", ""))
                    dialog?.dismiss()
                }
            )

        }
    }
}
