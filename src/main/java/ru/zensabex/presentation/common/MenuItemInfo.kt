/*
 * Describes one dialog button: its action code, label and optional color resource.
 */
package ru.zensabex.presentation.common

class MenuItemInfo(
    val action: Int,
    val text: String,
    val textColorId: Int? = null
) {
    companion object {
        const val DEFAULT_ACTION_NO = 0
        const val DEFAULT_ACTION_YES = 1
    }
}
