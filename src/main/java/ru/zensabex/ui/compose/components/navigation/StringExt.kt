package ru.zensabex.ui.compose.components.navigation

/** The empty string, for default titles. */
internal fun String.Companion.empty(): String = ""
