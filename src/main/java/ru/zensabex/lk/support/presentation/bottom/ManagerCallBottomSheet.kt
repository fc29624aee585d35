/*
 * Shows a bottom sheet that offers to call a manager at a given phone number. The companion
 * factory sets the phone through a delegated property, and Content later reads it to draw a header
 * and one button labelled with the number. Tapping the button hands the same number to openPhone
 * and then dismisses the dialog.
 */
package ru.zensabex.lk.support.presentation.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.support.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.openPhone

class ManagerCallBottomSheet : BaseBottomSheet() {
    companion object {
        /**
         * Create the sheet through this factory so that phone is assigned before Content reads it.
         */
        fun new(phone: MobilePhone): ManagerCallBottomSheet {
            val fragment = ManagerCallBottomSheet()
            fragment.phone = phone
            return fragment
        }
    }

    /**
     * Backed by FragmentArgumentsDelegate rather than a plain field; new is its only setter.
     */
    private var phone: MobilePhone by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(title = stringResource(R.string.support_bottom_call_manager_title),
                onCloseClick = ::dismiss)

            // The button label and the value passed to openPhone both come from phone.toString(),
            // so they always match.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = phone.toString(),
                ),
                onButtonClick = {
                    requireContext().openPhone(phone.toString())
                    dialog?.dismiss()
                }
            )
        }
    }
}
