/*
 * Shows a bottom sheet that explains how barriers work. The fragment keeps its list of
 * BarrierDescription through FragmentArgumentsDelegate, and newInstance fills that list. Content
 * then passes the list, together with dismiss, to a private composable. That composable draws a
 * header, one styled paragraph holding every description and a single button. The header's close
 * icon and the button both call the same action, so either one just dismisses the sheet.
 */
package ru.zensabex.lk.position.presentation.position_du_details

import androidx.compose.runtime.Composable
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.BarrierDescription
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import ru.zensabex.lk.position.R
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.text.ParagraphAnnotated
import ru.zensabex.ui.compose.utils.Styles

class BarrierDescriptionBottomSheet : BaseBottomSheet() {

    /**
     * newInstance assigns this before the sheet is shown, and Content reads it each time it
     * composes.
     */
    var descriptions: List<BarrierDescription> by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        BarrierDescription(
            descriptions = descriptions,
            action = ::dismiss
        )
    }

    companion object {
        /**
         * The factory uses apply to assign descriptions on the new instance before returning it,
         * so the sheet always starts with the list it needs.
         */
        fun newInstance(descriptions: List<BarrierDescription>) = BarrierDescriptionBottomSheet().apply {
            this.descriptions = descriptions
        }
    }
}

@Composable
private fun BarrierDescription(
    descriptions: List<BarrierDescription>,
    action: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderPrimary(
            title = stringResource(id = R.string.how_barriers_work),
            onCloseClick = action
        )
        // Each barrier is rendered as "Title: description", separated by a blank line
        val annotatedString = buildAnnotatedString {
            // For barriers A and B, the text becomes "A: descA", a blank line, then "B: descB",
            // and only each title and its colon get the title style. An empty list gives an empty
            // paragraph under the header.
            descriptions.forEachIndexed { index, barrier ->
                if (index != 0) append("\n\n")
                withStyle(Styles.titleParagraph.toSpanStyle()) {
                    append(barrier.title.getString())
                    append(':')
                }
                append(' ')
                append(barrier.description)
            }
        }
        ParagraphAnnotated(
            text = annotatedString,
            style = Styles.bodyPrimary
        )
        // The label comes from R.string.clear, but the click only runs the same dismiss action as
        // the close icon.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(id = R.string.clear)
            ),
            onButtonClick = action
        )
    }
}

@Preview
@Composable
private fun BottomSheetPreview() {
    // The preview sample has three barriers, which shows the blank-line separators and the title
    // styling.
    BarrierDescription(
        descriptions = listOf(
            BarrierDescription(
            title = Text(R.string.barrier_bottom),
            description = "если на дату наблюдения все акции выше этого барьера, то нота погашается по номиналу"
        ),
            BarrierDescription(
            title = Text(R.string.barrier_coupon),
            description = "если на дату наблюдения все акции выше этого барьера, то по ноте выплачивается купон"
        ),
            BarrierDescription(
            title = Text(R.string.barrier_recall),
            description = "если на дату наблюдения динамика портфеля выше этого барьера, то нота погашается досрочно"
        )),
        action = {}
    )
}
