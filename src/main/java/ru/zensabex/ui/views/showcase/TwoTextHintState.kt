/*
 * Content for TwoTextHintField; a null blueText or empty hintableText hides that view.
 */
package ru.zensabex.ui.views.showcase

data class TwoTextHintState(
    val darkText: String,
    val blueText: String?,
    val hintableText: String?,
)
