/*
 * Serializable text content, tagged as either plain text or HTML.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

sealed class TextContent : Serializable {
    class Plain(val content: String) : TextContent()
    class Html(val content: String) : TextContent()
}
