package ru.zensabex.ui.compose.components.input.common

/**
 * For example, Mask("0000 000000", "0") gives maxLength 10, because the space is not a replaceable
 * position.
 */
data class Mask(
    val maskText: String,
    val charsForReplace: String,
    val showMask: Boolean = true
) {
    // Number of positions in the mask that are filled by user input
    val maxLength: Int = maskText.count { charsForReplace.contains(it) }
}
