/*
 * Story content is one of exactly two sealed kinds, List or Text, each holding only its text
 * string.
 */
package ru.zensabex.core.domain.model.stories

import java.io.Serializable

sealed class StoryContentItem(val text: String) : Serializable {

    class List(text: String) : StoryContentItem(text)

    class Text(text: String) : StoryContentItem(text)

}
