/*
 * Shows a bottom sheet with a header, a paragraph of text and an optional single button, and both
 * the header's close action and the button dismiss the sheet. Instances are built through new,
 * which writes the three values into delegated properties before the fragment is shown. Content
 * then reads them back on each composition, so the sheet keeps no other state.
 */
package ru.zensabex.presentation.common.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class SimpleTextContentBottomSheet : BaseBottomSheet() {

    /**
     * new defaults title and content to empty strings, so the header and paragraph always get a
     * value.
     */
    private var title by FragmentArgumentsDelegate<String>()
    private var content by FragmentArgumentsDelegate<String>()
    private var btnText by FragmentArgumentsDelegate<String?>()

    companion object {
        fun new(title: String = "", content: String = "", btnText: String? = null): SimpleTextContentBottomSheet {
            val fragment = SimpleTextContentBottomSheet()
            fragment.title = title
            fragment.content = content
            fragment.btnText = btnText
            return fragment
        }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = title,
                onCloseClick = ::dismiss
            )

            Paragraph(
                text = content,
                style = Styles.bodyPrimary,
                color = CC.text.primary,
            )

            Space(size = 24.dp)

            // The button appears only when btnText is neither null nor empty, and new passes null
            // by default, so a default sheet can only be closed from the header. The !! below is
            // needed because a delegated property cannot be smart cast after this check.
            if (!btnText.isNullOrEmpty()) {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = btnText!!,
                    ),
                    onButtonClick = {
                        dismiss()
                    }
                )
            }
        }
    }
}
