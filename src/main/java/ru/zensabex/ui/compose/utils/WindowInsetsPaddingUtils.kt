/*
 * Adds bottom padding so bottom-sheet content clears the navigation bar. Compose navigation-bar
 * insets are used when they are available; otherwise the height is read from the platform
 * dimension resource and turned into padding.
 */
package ru.zensabex.ui.compose.utils

import android.content.Context
import android.os.Build
import android.view.ViewConfiguration

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

fun Modifier.bottomSheetNavigationPadding(): Modifier = composed {
    // From API 30 (R) onward, the insets padding is applied without checking its value.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this.navigationBarsPadding()
    } else if (WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() > 0.dp) {
        this.navigationBarsPadding()
    } else {
        // Insets report no bottom padding: fall back to the system navigation bar dimension
        val navBarHeight = getNavBarHeightPx(LocalContext.current)
        this.padding(bottom = pxToDp(navBarHeight))
    }
}

/**
 * Returns 0 when the dimension resource is missing (identifier 0) or the device reports a
 * permanent menu key; otherwise it returns the bar height in pixels.
 */
internal fun getNavBarHeightPx(context: Context): Int {
    val res = context.resources

    val hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
    val navTagId = res.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (navTagId > 0 && !hasPermanentMenuKey) {
        res.getDimensionPixelSize(navTagId)
    } else {
        0
    }
}
