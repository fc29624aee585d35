/*
 * Lists three icon statuses: DEFAULT, SUCCESS and ERROR.
 */
package ru.zensabex.ui.compose.components.informers

enum class IconStatus {
    DEFAULT, SUCCESS, ERROR
}
