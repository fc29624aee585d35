/*
 * Keeps the chosen theme in Compose state, so readers recompose when it changes, and turns that
 * choice into a dark-or-light answer.
 */
package ru.zensabex.ui.compose.utils

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object ThemeState {
    var themeType: ThemeType by mutableStateOf(ThemeType.LIGHT)

    fun isDark(context: Context): Boolean = when (themeType) {
        ThemeType.SYSTEM -> isSystemInDarkTheme(context)
        ThemeType.DARK -> true
        ThemeType.LIGHT -> false
    }
}
