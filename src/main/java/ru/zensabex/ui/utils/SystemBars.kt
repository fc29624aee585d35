package ru.zensabex.ui.utils

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import ru.zensabex.ui.compose.utils.ThemeState
import ru.zensabex.ui.compose.utils.getThemedBgColor

/*
 * System bars. "Light" bars have a light background and dark icons, "dark" bars the reverse.
 */

private const val LIGHT_BAR_COLOR = Color.WHITE
private val DARK_BAR_COLOR = Color.rgb(0x0F, 0x11, 0x14)

private fun Window.setStatusBar(isLight: Boolean, color: Int = if (isLight) LIGHT_BAR_COLOR else DARK_BAR_COLOR) {
    statusBarColor = color
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = isLight
}

private fun Window.setNavigationBar(isLight: Boolean, color: Int = if (isLight) LIGHT_BAR_COLOR else DARK_BAR_COLOR) {
    navigationBarColor = color
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = isLight
}

fun Activity.setLightStatusBar() = window.setStatusBar(isLight = true)

fun Activity.setDarkStatusBar() = window.setStatusBar(isLight = false)

fun Activity.setLightNavigationBar() = window.setNavigationBar(isLight = true)

fun Activity.setDarkNavigationBar() = window.setNavigationBar(isLight = false)

fun Dialog.setDarkStatusBar() {
    window?.setStatusBar(isLight = false)
}

fun Dialog.setLightNavigationBar() {
    window?.setNavigationBar(isLight = true)
}

fun Dialog.setNavigationBarColor(isDark: Boolean) {
    window?.setNavigationBar(isLight = !isDark)
}

/** Status bar in the app theme's background colour. */
fun Activity.setStatusBarColor(isDark: Boolean = ThemeState.isDark(this)) =
    window.setStatusBar(isLight = !isDark, color = getThemedBgColor())

/** Navigation bar in the app theme's background colour. */
fun Activity.setThemedNavigationBarColor() =
    window.setNavigationBar(isLight = !ThemeState.isDark(this), color = getThemedBgColor())

/** Both bars in the app theme's background colour, with icons that contrast with it. */
fun Activity.setThemedSystemBarsColor() {
    setStatusBarColor()
    setThemedNavigationBarColor()
}

fun Activity.toggleStatusBar(isLight: Boolean) =
    if (isLight) setLightStatusBar() else setDarkStatusBar()

fun Activity.toggleNavigationBar(isLight: Boolean) =
    if (isLight) setLightNavigationBar() else setDarkNavigationBar()

/** Lets the content draw under transparent system bars (edge to edge). */
fun Activity.crawlSystemUI() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}

/** Hides both system bars; a swipe from the edge shows them for a while. */
fun Activity.hideSystemUI() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowCompat.getInsetsController(window, window.decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun Activity.showSystemUI() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}

fun Activity.showLandscape() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}

fun Activity.showPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

/**
 * Calls [onChanged] with true when the keyboard opens and false when it closes (once per change).
 */
fun View.onKeyboardVisibility(onChanged: (isVisible: Boolean) -> Unit) {
    var last: Boolean? = null
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
        if (visible != last) {
            last = visible
            onChanged(visible)
        }
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Hides the window's content from screenshots and the recent-apps preview unless
 * [showPrivateContent] is set.
 */
fun Activity.addSafety(showPrivateContent: Boolean) {
    if (showPrivateContent) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
