/*
 * Shows a bottom sheet with a title header and disclaimer text, both passed in as fragment
 * arguments through `new`. `Content` draws the header, then parses `content` into
 * title/description pairs. It shows those pairs as list items, or the raw text as one paragraph
 * when parsing yields no pairs.
 */
package ru.zensabex.lk.presentation.disclaimer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

internal class OperationDisclaimerBottomSheet : BaseBottomSheet() {

    private var title: String by FragmentArgumentsDelegate()
    private var content: String by FragmentArgumentsDelegate()

    /**
     * Parsed once, on first access during composition, so `content` must already be set by `new`.
     */
    private val formattedContent: List<Pair<String, String>> by lazy {
        content.toFormattedContent()
    }

    companion object {
        fun new(title: String, content: String) =
            OperationDisclaimerBottomSheet().also {
                it.title = title
                it.content = content
            }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(title = title, onCloseClick = ::dismiss)
            // For "A\nB\n\n\nC", the block "A\nB" becomes the pair (A, B) and the one-line block
            // "C" is dropped, so only one list item is drawn.
            when {
                formattedContent.isNotEmpty() ->
                    formattedContent.forEach { (title, content) ->
                        ListItemPrimary(
                            title = TextContent.Plain(title),
                            text = TextContent.Plain(content)
                        )
                    }
                else -> {
                    // Reached when no block splits into exactly two lines, for example a single
                    // line of text.
                    Paragraph(
                        text = content,
                        style = Styles.bodyPrimary,
                    )
                }
            }
        }
    }

    // Blocks are separated by "\n\n\n"; a block made of exactly two lines becomes a title/description pair.
    private fun String.toFormattedContent(): List<Pair<String, String>> =
        split("\n\n\n")
            .filterNot(String::isBlank)
            .map { it.split("\n")  }
            .mapNotNull { parts -> if (parts.size == 2) parts[0] to parts[1] else null }
}
