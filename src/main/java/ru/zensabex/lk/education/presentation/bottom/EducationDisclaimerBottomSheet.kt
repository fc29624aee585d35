/*
 * Shows a read-only disclaimer in a bottom sheet: a header with the required-information title,
 * the disclaimer text given to new(), a 32 dp gap and one close button. The header's close action
 * and the button both call dismiss(), so closing is the sheet's only outcome.
 */
package ru.zensabex.lk.education.presentation.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.lk.education.R

class EducationDisclaimerBottomSheet : BaseBottomSheet() {

    /**
     * Assigned in new() right after construction and read by Content() during composition, so the
     * sheet should be created through new() rather than the bare constructor.
     */
    private var disclaimerText: String by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(title = stringResource(R.string.education_required_information)) {
                dismiss()
            }

            // Link clicks inside the disclaimer are ignored
            Disclaimer(
                text = disclaimerText
            ) { }

            Space(32.dp)

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.education_close)
                ),
                onButtonClick = { dismiss() },
                backgroundColor = CC.background.primary
            )
        }
    }

    companion object {
        /**
         * Builds the sheet and stores the text through the delegated property in one apply block
         * before returning it.
         */
        fun new(disclaimerText: String) = EducationDisclaimerBottomSheet().apply {
            this.disclaimerText = disclaimerText
        }
    }
}
