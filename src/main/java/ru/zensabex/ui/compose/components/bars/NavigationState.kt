/*
 * Destinations a bottom-bar entry can be selected by and report when tapped.
 */
package ru.zensabex.ui.compose.components.bars

enum class NavigationState {
    MAIN,
    SHOWCASE,
    NEWS,
    SUPPORT,
    HISTORY,
}
