/*
 * Shows a bottom sheet with a title header, a scrollable body of plain or HTML text and a button
 * pinned to the bottom edge. Instances come from the companion factory, which sets the content and
 * both callbacks before the sheet is shown. Closing from the header runs onDismissed and then
 * dismiss(), while the button runs onClicked and then dismisses the dialog.
 */
package ru.zensabex.presentation.base.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.ui.R
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ParagraphHtml
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class BubbleBottomSheet : BaseBottomSheet() {

    companion object {
        /**
         * Use this factory rather than the bare constructor, which leaves data unassigned and both
         * callbacks as the empty default lambdas.
         */
        fun new(
            data: BottomSheetInfo,
            onClicked: () -> Unit = {},
            onDismissed: () -> Unit = {}
        ): BubbleBottomSheet {
            val result = BubbleBottomSheet()
            result.data = data
            result.onClicked = onClicked
            result.onDismissed = onDismissed
            return result
        }
    }

    /**
     * Only the content goes through FragmentArgumentsDelegate; the callbacks are ordinary fields,
     * so any instance not set up by the factory keeps the empty lambdas.
     */
    private var data: BottomSheetInfo by FragmentArgumentsDelegate()
    private var onClicked: () -> Unit = {}
    private var onDismissed: () -> Unit = {}

    @Composable
    override fun Content() {
        Box(
            modifier = Modifier,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderPrimary(
                    title = data.title.orEmpty(),
                ) {
                    // The callback runs first, so the caller hears of the dismissal before the
                    // sheet closes.
                    onDismissed.invoke()
                    dismiss()
                }

                // Only this inner column scrolls, so the header stays fixed above long text.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RenderContent(data.textContent)
                    // Space for the primary button at the bottom
                    Space(size = 80.dp)
                }
            }
            // Drawn after the column in the same Box, so the button overlays the bottom of the
            // content; the 80 dp spacer keeps the last lines visible above it.
            Box(
                modifier = Modifier.align(alignment = Alignment.BottomCenter)
            ) {
                // A null buttonText falls back to the localized understandably string.
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = data.buttonText ?: stringResource(id = R.string.understandably)
                    ),
                    onButtonClick = {
                        onClicked.invoke()
                        dialog?.dismiss()
                    }
                )
            }
        }
    }

    @Composable
    private fun RenderContent(content: TextContent) {
        // Only the Plain and Html variants draw anything; any other TextContent leaves the body
        // empty apart from the spacer.
        when (content) {
            is TextContent.Plain -> {
                Paragraph(
                    text = content.content,
                    style = Styles.bodyPrimary,
                    backgroundColor = Color.Transparent,
                )
            }
            is TextContent.Html -> {
                ParagraphHtml(
                    text = content.content,
                    style = Styles.bodyPrimary,
                    backgroundColor = Color.Transparent,
                )
            }
            else -> {
                // no-op
            }
        }
    }
}
