/*
 * Identifier strings for main-screen ideas and for a T2 banner's text and close control.
 */
package ru.zensabex.ui.compose.test

object MainScreenTags {

    const val mainIdeas = "mainIdeas"

    const val T2BannerText = "T2BannerText"

    const val T2BannerClose = "T2BannerClose"
}
