package ru.zensabex.ui.compose.components.navigation

/**
 * Состояние навигационной панели при скролле.
 */
enum class ScrollStateNavBar {
    /** При скролле. */
    SCROLLED,

    /** При скролле, задний фон изначально был прозрачным. */
    SCROLLED_TRANSPARENT,
}
