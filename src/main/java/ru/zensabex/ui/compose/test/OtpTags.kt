/*
 * One identifier string for the PIN input field.
 */
package ru.zensabex.ui.compose.test

object OtpTags {

    const val PIN_INPUT = "PIN_INPUT"
}
