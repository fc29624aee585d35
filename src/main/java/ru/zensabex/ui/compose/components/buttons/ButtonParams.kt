/*
 * Holds a button's style, label and enabled flag, and is Serializable.
 */
package ru.zensabex.ui.compose.components.buttons

import java.io.Serializable

data class ButtonParams(val type: ButtonType, val text: String, val enabled: Boolean = true) : Serializable
