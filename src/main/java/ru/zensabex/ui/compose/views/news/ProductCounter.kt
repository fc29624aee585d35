/*
 * Defines a closed set of three counter display styles.
 */
package ru.zensabex.ui.compose.views.news

enum class ProductCounter {
    NONE,
    TEXT,
    RICH,
}
