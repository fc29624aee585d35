/*
 * Shows a bottom sheet with a header, the detail text split into paragraphs, and a single button.
 * Both the header's close action and the button dismiss the sheet. The title and body come from LL
 * properties, while the button label comes from Android string resources.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.ListItemPrimary

class InfoBottomSheet : BaseBottomSheet() {

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = LL.package_amounts_banner_detail_title,
                onCloseClick = { dismiss() }
            )
            // Each paragraph separated by a blank line becomes its own list item, and text without
            // "\n\n" gives one item; "a\n\n\nb" gives "a" and "\nb", so the extra newline stays at
            // the start of the second item.
            LL.package_amounts_banner_detail_text.split("\n\n").forEach {
                ListItemPrimary(
                    text = TextContent.Plain(it)
                )
            }
            VerticalButtonBlock(
                button = ButtonParams(ButtonType.RED_WHITE, stringResource(id = R.string.understandably)),
                onButtonClick = { dismiss() },
            )
        }

    }

}
