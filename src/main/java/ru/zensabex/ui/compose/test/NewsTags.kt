/*
 * Identifier strings for a news item's tag, author, content and image, each value prefixed news_.
 */
package ru.zensabex.ui.compose.test

object NewsTags {

    const val tagText = "news_tag_text"

    const val authorText = "news_author_text"

    const val contentText = "news_content_text"

    const val newsImage = "news_news_image"
}
