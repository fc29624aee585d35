/*
 * A single text identifier, distinct from the plain Disclaimer value in ComponentTags.Text.
 */
package ru.zensabex.ui.compose.test

object DisclaimerTags {

    const val text = "DisclaimerTags_text"
}
