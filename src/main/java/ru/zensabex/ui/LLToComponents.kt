/*
 * Turns tagged strings into typed components and draws them: parseToComponents keeps only pairs
 * tagged listitem or paragraph, case-insensitively, in source order, and renderComponents emits
 * one composable per component in that same order.
 */
package ru.zensabex.ui

import androidx.compose.runtime.Composable
import java.util.Locale
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun List<StringComponents>.renderComponents() {
    forEach {
        when(it) {
            is StringComponents.ListItem -> {
                ListItemPrimary(text = TextContent.Plain(it.text))
            }
            is StringComponents.Paragraph -> {
                Paragraph(text = it.text, style = Styles.bodyPrimary, color = CC.text.primary)
            }
        }
    }
}

fun String.parseToComponents(): List<StringComponents> {
    // Other tags, for example <b>x</b>, are dropped by mapNotNull rather than failing.
    return parseWithTags().mapNotNull {
        when (it.second.lowercase(Locale.ROOT)) {
            "listitem" -> StringComponents.ListItem(it.first)
            "paragraph" -> StringComponents.Paragraph(it.first)
            else -> null
        }
    }
}
