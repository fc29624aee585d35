/*
 * Shows a bottom sheet asking whether to keep the current risk profile or repeat it, with the
 * current profile's name in the text. newInstance stores the name and the two callbacks. Content
 * passes the name to RepeatRiskProfileContent and wraps each callback so it runs and then closes
 * the sheet. The header's close button only dismisses the sheet and calls neither callback.
 */
package ru.zensabex.lk.presentation.main.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

class RepeatRiskProfileBottomSheet : BaseBottomSheet() {

    /**
     * Uses FragmentArgumentsDelegate rather than a plain field like the callbacks. newInstance
     * sets it before the sheet is shown, and Content reads it on each composition.
     */
    var currentProfile: String by FragmentArgumentsDelegate()

    /**
     * Both callbacks default to no-ops, so on a sheet built without newInstance either button only
     * closes it.
     */
    private var onKeepClicked: () -> Unit = {}
    private var onRepeatClicked: () -> Unit = {}

    @Composable
    override fun Content() {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            RepeatRiskProfileHeader(::dismiss)
            // Each wrapper calls the caller's callback before dismiss, so a press both reports the
            // choice and closes the sheet.
            RepeatRiskProfileContent(
                currentProfile = currentProfile,
                onKeepClicked = {
                    onKeepClicked()
                    dismiss()
                },
                onRepeatClicked = {
                    onRepeatClicked()
                    dismiss()
                },
            )
        }
    }

    companion object {

        fun newInstance(
            currentProfile: String,
            onKeepClicked: () -> Unit,
            onRepeatClicked: () -> Unit,
        ): RepeatRiskProfileBottomSheet {
            return RepeatRiskProfileBottomSheet().apply {
                this.currentProfile = currentProfile
                this.onKeepClicked = onKeepClicked
                this.onRepeatClicked = onRepeatClicked
            }
        }
    }
}

@Composable
private fun RepeatRiskProfileHeader(
    dismiss: () -> Unit
) {
    HeaderPrimary(
        title = LL.repeat_risk_profile_title,
        onCloseClick = dismiss
    )
}

@Composable
private fun RepeatRiskProfileContent(
    currentProfile: String,
    onKeepClicked: () -> Unit,
    onRepeatClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // replace swaps every "%profile%" in the localized text for the name. For example, "Your
        // profile is %profile%" with "Агрессивный" becomes "Your profile is Агрессивный". If the
        // text has no placeholder, it is shown unchanged.
        Paragraph(
            text = LL.repeat_risk_profile_text.replace("%profile%", currentProfile),
            style = Styles.bodyPrimary
        )

        // button is the keep-current action and secondaryButton the repeat action. Swapping either pair
        // of params and callbacks would make the labels trigger the wrong action.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(id = R.string.repeat_risk_profile_keep_current)
            ),
            onButtonClick = onKeepClicked,
            secondaryButton = ButtonParams(
                type = ButtonType.CLEAR_GRAY,
                text = stringResource(id = R.string.repeat_risk_profile_repeat)
            ),
            onSecondaryButtonClick = onRepeatClicked,
        )
    }
}

/**
 * Renders the header and content with a sample profile name and no-op callbacks, so the preview
 * needs no sheet instance.
 */
@Preview
@Composable
private fun BottomSheetPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RepeatRiskProfileHeader {}
        RepeatRiskProfileContent("Агрессивный", {}, {})
    }
}
