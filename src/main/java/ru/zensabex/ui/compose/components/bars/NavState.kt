/*
 * Describes one bottom-bar entry; a non-null bgNonActive switches to the animated item.
 */
package ru.zensabex.ui.compose.components.bars

data class NavState(
    val title: String,
    val type: NavigationState,
    val isVisible: Boolean = true,
    val count: Int = 0,
    val bgActive: Int,
    val bgNonActive: Int? = null,
)
