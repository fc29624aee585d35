/*
 * Comment text for an input, tagged as an error, a warning or a plain comment.
 */
package ru.zensabex.ui.compose.components.input

sealed class InputComment private constructor(val text: String) {

    class Error(text: String): InputComment(text)
    class Warning(text: String): InputComment(text)
    class Comment(text: String): InputComment(text)
}
