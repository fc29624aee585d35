/*
 * Builds a bottom sheet with a scrollable information body and a fixed button below it. The body
 * stacks a header with a remote image, paragraphs, titles, up to three list items and an optional
 * disclaimer link, all filled from LL values. Both the header's close action and the bottom button
 * call dismiss, so the sheet can be closed without scrolling to the end.
 */
package ru.zensabex.lk.presentation.payment.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.ListItemSecondary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.openBrowser

class YandexCashbackTemporaryBottomSheet : BaseBottomSheet() {
    @Composable
    override fun Content() {
        // The outer column fills the sheet so that the inner column's weight(1f) takes all the
        // height left after the button block. This keeps the button visible while only the content
        // above it scrolls.
        Column(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                HeaderPrimary(
                    title = LL.yandex_title,
                    image = ImageSource.Remote(LL.yandex_image),
                    onCloseClick = ::dismiss,
                )

                Paragraph(
                    text = LL.yandex_text,
                    style = Styles.bodyPrimary,
                )

                BodyTitle(
                    text = LL.yandex_subtitle1,
                    textAlign = TextAlign.Start,
                )

                // Each of the three bullet values is shown only when it is non-empty. For example,
                // if two values are empty, one list item is drawn and no blank rows appear.
                listOf(
                    LL.yandex_bullit1,
                    LL.yandex_bullit2,
                    LL.yandex_bullit3
                ).forEach {
                    if (it.isNotEmpty()) {
                        ListItemSecondary(
                            body = TextContent.Plain(it)
                        )
                    }
                }

                Paragraph(
                    text = LL.yandex_text1,
                    style = Styles.bodySecondary,
                )

                BodyTitle(
                    text = LL.yandex_subtitle2,
                    textAlign = TextAlign.Start,
                )

                Paragraph(
                    text = LL.yandex_text2,
                    style = Styles.bodySecondary,
                )

                // The disclaimer appears only when the URL is non-empty, and tapping it opens the
                // captured link in a browser. An empty URL drops the disclaimer entirely.
                LL.yandex_disclaimer_url.takeIf { it.isNotEmpty() }?.let { link ->
                    Disclaimer(
                        text = stringResource(R.string.payment_yandex_cashback_disclaimer),
                        onClick = { openBrowser(link) }
                    )
                }
            }

            // This block sits outside the scrolled column, so it stays pinned at the bottom.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.understandably)
                ),
                onButtonClick = ::dismiss
            )
        }
    }
}
