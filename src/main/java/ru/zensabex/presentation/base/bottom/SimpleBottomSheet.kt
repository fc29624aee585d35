/*
 * Shows a bottom sheet built from a SimpleBottomSheetParams: a header, a body of HTML or plain
 * text, and up to two stacked buttons. The companion factories put the params in through
 * FragmentArgumentsDelegate and set the callbacks as ordinary fields. Content reads the params on
 * each composition. A button click reports a SimpleClick to onResultListener and then dismisses
 * the sheet. onDismiss calls dismissListener before the base handling, so after a button click the
 * result callback runs first and the dismiss callback second.
 */
package ru.zensabex.presentation.base.bottom

import android.content.DialogInterface
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.LL
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderEmpty
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.HtmlText
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class SimpleBottomSheet : BaseBottomSheet() {

    companion object {

        /**
         * Passes the result callback through unchanged. With a null onResult, button taps only
         * close the sheet.
         */
        fun new(
            params: SimpleBottomSheetParams,
            onResult: ((SimpleClick) -> Unit)? = null,
            dismissListener: (() -> Unit)? = null
        ): SimpleBottomSheet {
            return SimpleBottomSheet().apply {
                simpleParams = params
                onResultListener = onResult
                this.dismissListener = dismissListener
            }
        }

        /**
         * Turns the result into two callbacks. A click whose isPositive is true runs
         * onPositiveClicked, and any other click runs onNegativeClicked. Both default to doing
         * nothing.
         */
        fun new(
            params: SimpleBottomSheetParams,
            onPositiveClicked: () -> Unit = {},
            onNegativeClicked: () -> Unit = {},
            dismissListener: (() -> Unit)? = null
        ): SimpleBottomSheet {
            return SimpleBottomSheet().apply {
                simpleParams = params
                onResultListener = {
                    if (it.isPositive) onPositiveClicked.invoke()
                    else onNegativeClicked.invoke()
                }
                this.dismissListener = dismissListener
            }
        }

        /**
         * Has a red button only and no callbacks, so tapping it just closes the sheet.
         */
        fun consultantCallSuccess(): SimpleBottomSheet {
            return new(
                params = SimpleBottomSheetParams(
                    title = LL.showcase_detail_consultation_popup_title,
                    content = TextContent.Plain(LL.showcase_detail_consultation_popup_description),
                    redButton = LL.showcase_detail_consultation_popup_button,
                )
            )
        }
    }

    /**
     * Must be assigned before the sheet is shown, because Content reads it unconditionally.
     */
    private var simpleParams: SimpleBottomSheetParams by FragmentArgumentsDelegate()

    private var dismissListener: (() -> Unit)? = null

    private var onResultListener: ((SimpleClick) -> Unit)? = null

    @Composable
    override fun Content() {
        val config = simpleParams

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            with(config) {
                // The local copy lets the null check smart-cast title for HeaderPrimary.
                val title = title
                if (title != null) {
                    HeaderPrimary(
                        title = title,
                        description = subTitle,
                        image = image,
                        descImage = subTitleImage,
                        onCloseClick = { dismiss() }
                    )
                } else {
                    // With no title, the header is reduced to a close control.
                    HeaderEmpty(onCloseClick = { dismiss() })
                }

                // Any other content type draws nothing here, but the spacer and the buttons below
                // still appear.
                when(val c = content) {
                    is TextContent.Html ->
                        HtmlText(
                            text = c.content,
                            color = CC.text.primary,
                            style = Styles.bodyPrimary,
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                                .testTag("text_content_sheet")
                        )

                    is TextContent.Plain ->
                        Text(
                            text = c.content,
                            color = CC.text.primary,
                            style = Styles.bodyPrimary,
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                                .testTag("text_content_sheet")
                        )

                    else -> {}
                }

                Space(size = 24.dp)

                // The first present button becomes the primary one. Red only gives a list of size
                // 1 with red as primary and no secondary. White only makes the CLEAR_GRAY button
                // primary, and its click reports WHITE. Both puts red first and white second.
                // Neither leaves the list empty, and takeIf skips the button block.
                listOfNotNull(
                    redButton?.let { ButtonParams(ButtonType.RED_WHITE, it) to SimpleClick.RED },
                    whiteButton?.let { ButtonParams(ButtonType.CLEAR_GRAY, it) to SimpleClick.WHITE }
                ).takeIf { it.isNotEmpty() }?.let { redWhites ->
                    VerticalButtonBlock(
                        button = redWhites[0].first,
                        onButtonClick = {
                            onResultListener?.invoke(redWhites[0].second)
                            dismiss()
                        },
                        secondaryButton = redWhites.getOrNull(1)?.first,
                        onSecondaryButtonClick = {
                            redWhites.getOrNull(1)?.second?.let { onResultListener?.invoke(it) }
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss, on every dismissal path that reaches this method, including
        // the close icon and the buttons.
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }
}
