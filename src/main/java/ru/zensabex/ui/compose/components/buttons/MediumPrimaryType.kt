/*
 * The two colour schemes MediumPrimaryButton picks its colours from.
 */
package ru.zensabex.ui.compose.components.buttons

enum class MediumPrimaryType {

    RED_WHITE,
    WHITE_BLACK,
}
