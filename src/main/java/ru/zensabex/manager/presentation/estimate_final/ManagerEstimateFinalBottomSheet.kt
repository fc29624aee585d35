/*
 * Shows the closing bottom sheet of a manager estimate in Compose, filled from a
 * ManagerEstimateFinalArgs value. newInstance assigns args before the sheet is shown, and Content
 * reads every text, the avatar and the contact toggle from it. The header close icon and the
 * finish button both call dismiss. When sharing is enabled, tapping the contact card or its action
 * icon hands args.shareText to shareText.
 */
package ru.zensabex.manager.presentation.estimate_final

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.shareText

class ManagerEstimateFinalBottomSheet : BaseBottomSheet() {

    /**
     * Content reads this on every composition, so it has to be assigned before the sheet is shown,
     * as newInstance does.
     */
    private var args: ManagerEstimateFinalArgs by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The fixed 200 dp box reserves a set height for the header, so the paragraph below
            // starts at the same offset every time.
            Box(
                modifier = Modifier.height(200.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                HeaderPrimary(
                    title = args.finalTitle,
                    image = ImageSource.Res(ru.zensabex.feature.manager.R.drawable.illustration_documents_40),
                    onCloseClick = { dismiss() },
                )
            }
            Paragraph(text = args.finalText, style = Styles.bodyPrimary)
            // With shareContact false, the sheet holds only the header, the paragraph and the
            // finish button.
            if (args.shareContact) {
                CellCard(
                    left = Left.Avatar(ImageSource.remoteOrPlaceholder(args.avatarUrl,
                        ru.zensabex.feature.manager.R.drawable.ic_company_avatar)),
                    middle = Middle.MultilineTitle(args.name, stringResource(ru.zensabex.feature.manager.R.string.manager_estimate_personal_manager)),
                    right = Right.Action(ru.zensabex.feature.manager.R.drawable.ic_share_24),
                    onClick = { onShareContact() },
                    onRightIconClick = { onShareContact() }
                )
            }

            VerticalButtonBlock(button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(ru.zensabex.feature.manager.R.string.manager_estimate_finish)
            ), onButtonClick = { dismiss() })

        }
    }

    /**
     * requireContext throws if the fragment is no longer attached; the shared text is the prepared
     * args.shareText, not one built from name or avatarUrl.
     */
    private fun onShareContact() {
        val context = requireContext()
        context.shareText(args.shareText)
    }

    companion object {

        /**
         * Use this rather than the bare constructor, so args is set on the instance before it is
         * shown.
         */
        fun newInstance(args: ManagerEstimateFinalArgs): ManagerEstimateFinalBottomSheet {
            return ManagerEstimateFinalBottomSheet().apply {
                this.args = args
            }
        }
    }
}
