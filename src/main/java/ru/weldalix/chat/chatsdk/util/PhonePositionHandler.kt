/*
 * Returns the cursor index for the masked phone field after an edit, moving past separators that
 * phoneFormatter inserts.
 */
package ru.weldalix.chat.chatsdk.util

internal fun setCursorPosition(isAdding: Boolean, newCursorPosition: Int, char: Char?): Int {
    var currentCursorPosition = newCursorPosition
    val openingBracket = '('
    when {
        isAdding -> {
            // Skip over the mask characters inserted by the formatter
            when (newCursorPosition) {
                in 0..2 -> return 5
                7 -> return currentCursorPosition + 3
                12, 15 -> return currentCursorPosition + 2
            }
        }
        currentCursorPosition >= 3 && char != openingBracket -> return currentCursorPosition
    }
    return ++currentCursorPosition
}
