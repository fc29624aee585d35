/*
 * Identifier strings for a navigation menu's title, hotspot and image.
 */
package ru.zensabex.ui.compose.test

object NavigationMenuTags {

    const val navMenuTitle = "nav_menu_title"
    const val navMenuHotspot = "nav_menu_hotspot"
    const val navMenuImage = "nav_menu_image"
}
