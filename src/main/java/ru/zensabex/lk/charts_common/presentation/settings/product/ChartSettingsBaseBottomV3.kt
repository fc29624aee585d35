/*
 * Serves as a base for chart settings bottom sheets. It wraps the subclass Content in a rounded
 * box and supplies a shared header and apply/clear buttons. Subclasses can set fixMaxWidth to cap
 * the dialog width, and must implement the apply and clear actions.
 */
package ru.zensabex.lk.charts_common.presentation.settings.product

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.charts_common.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.asDpToPxi

abstract class ChartSettingsBaseBottomV3 : BaseBottomSheet() {
    /**
     * Maximum dialog width in dp, converted to pixels only when fixMaxWidth is true.
     */
    protected val widthMax = 375
    /**
     * Read once in onCreateDialog, so an override must return its value by then; changing it later
     * does not resize the dialog.
     */
    open var fixMaxWidth : Boolean = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (fixMaxWidth) {
            val width = widthMax.asDpToPxi(requireContext())
            // The width is applied in the show listener, so it is set each time the dialog is
            // shown; the height stays MATCH_PARENT.
            dialog.setOnShowListener {
                dialog.window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        return dialog
    }

    @Composable
    override fun ModalBottomSheetContent() {
        // Clipping comes before the background, so the primary background follows the 16 dp
        // rounded top corners; the test tag lets UI tests find the sheet.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(CC.background.primary)
                .testTag("base_bottom_sheet"),
        ) { Content() }
    }

    /**
     * The close icon only dismisses the sheet, without calling onApplyClicked or onClearClicked.
     */
    @Composable
    protected open fun Header() {
        HeaderPrimary(
            title = stringResource(R.string.chart_settings_titile),
            onCloseClick = { onBackClicked() }
        )
    }

    @Composable
    protected open fun Buttons(
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The red primary button calls onApplyClicked and the gray secondary button calls
            // onClearClicked, both implemented by subclasses.
            HorizontalButtonBlock(
                button =
                ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.apply),
                ),
                onButtonClick = ::onApplyClicked,
                secondaryButton =
                ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(id = R.string.filter_clear_all),
                ),
                onSecondaryButtonClick = ::onClearClicked,
            )
        }
    }

    protected fun onBackClicked() {
        dismiss()
    }
    abstract fun onApplyClicked()
    abstract fun onClearClicked()
}
