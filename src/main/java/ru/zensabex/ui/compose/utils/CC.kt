/*
 * Defines the colour scheme CC, builds its light and dark instances, and passes the current one
 * down the composition through a static composition local. ThemeLight and ThemeDark provide a
 * scheme, and ThemeSystem picks one of them from ThemeState. The CC companion, cc and AppTheme.cc
 * all read the same local, which falls back to the light scheme outside any theme. Code outside
 * composition decides light or dark through the Context helpers at the end, which use the same
 * ThemeState check.
 */
package ru.zensabex.ui.compose.utils

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext

/**
 * Background colours of one scheme, set per theme in lightColors and darkColors.
 */
class BackgroundColors(
    val primary: Color,
    val surface: Color,
    val accent: Color,
)

class CardColors(
    val primary: Color,
    val secondary: Color,
)

/**
 * The colour scheme of the current theme. Inside composition `CC.text.primary` (or `cc.text.primary`)
 * reads the scheme set by the nearest [ThemeLight] / [ThemeDark] / [ThemeSystem].
 */
class CC(
    val text: TextColors,
    val background: BackgroundColors,
    val elements: ElementsColors,
    val overlay: OverlayColors,
    val surface: SurfaceColors,
    val chart: ChartColors,
    val gradient: GradientColors,
    val card: CardColors,
    val isLight: Boolean,
) {
    /**
     * Always the shared StaticColors object, the same in both schemes; nothing here is read from
     * the composition.
     */
    internal val static: StaticColors get() = StaticColors

    /**
     * Lets call sites write CC.text instead of cc.text. Each getter reads the provided scheme, so
     * it works only inside composition, except static, which needs no composition.
     */
    companion object {
        val text: TextColors @Composable @ReadOnlyComposable get() = cc.text
        val background: BackgroundColors @Composable @ReadOnlyComposable get() = cc.background
        val elements: ElementsColors @Composable @ReadOnlyComposable get() = cc.elements
        internal val static: StaticColors get() = StaticColors
        val overlay: OverlayColors @Composable @ReadOnlyComposable get() = cc.overlay
        val surface: SurfaceColors @Composable @ReadOnlyComposable get() = cc.surface
        val chart: ChartColors @Composable @ReadOnlyComposable get() = cc.chart
        val gradient: GradientColors @Composable @ReadOnlyComposable get() = cc.gradient
        val card: CardColors @Composable @ReadOnlyComposable get() = cc.card
        val isLight: Boolean @Composable @ReadOnlyComposable get() = cc.isLight
    }
}

/**
 * A static local: when the provided value changes, the whole content under the provider recomposes
 * instead of only the readers. The default builds a light scheme, so code outside any theme still
 * gets colours.
 */
private val LocalCC = staticCompositionLocalOf { lightColors() }

/**
 * Gives the same value as the CC companion properties and AppTheme.cc.
 */
val cc: CC
    @Composable
    @ReadOnlyComposable
    get() = LocalCC.current

object AppTheme {
    val cc: CC
        @Composable
        @ReadOnlyComposable
        get() = LocalCC.current
}

/**
 * Builds a new scheme object on every call, with isLight true; the overlay colours come from
 * OverlayColors.Builder applied to StaticColors.black.
 */
fun lightColors() = CC(
    text = TextColors(
        primary = StaticColors.black,
        secondary = Color(0xFF6F7175),
        disabled = Color(0xFFB5B6B8),
        accent = Color(0xFF2A77EF),
        inverse = StaticColors.white,
        success = Color(0xFF0CC44D),
        error = StaticColors.red,
    ),
    background = BackgroundColors(
        primary = StaticColors.white,
        surface = StaticColors.surfaceLight,
        accent = Color(0xFF2A77EF),
    ),
    elements = ElementsColors(
        primary = StaticColors.black,
        secondary = Color(0xFF8C8E92),
        disabled = Color(0xFFD0D1D3),
        accent = Color(0xFF2A77EF),
        accentSelected = Color(0xFF1F5EC4),
        accentDisabled = Color(0xFFAAC8F8),
        outline = Color(0xFFE2E3E5),
        divider = Color(0xFFEBECEE),
        inverse = StaticColors.white,
        success = Color(0xFF0CC44D),
        error = StaticColors.red,
        warning = Color(0xFFF6A723),
    ),
    overlay = OverlayColors.Builder(StaticColors.black).build(),
    surface = SurfaceColors(
        feta = Color(0xFFFFF4E0),
        onFetaPrimary = StaticColors.black,
        onFetaSecondary = Color(0xFF8A7650),
        lavander = Color(0xFFEDEBFF),
        onLavanderPrimary = StaticColors.black,
        onLavanderSecondary = Color(0xFF6E68A8),
        green = Color(0xFF0CC44D),
        onGreenPrimary = StaticColors.white,
        lightGreen = Color(0xFFE2F7E9),
    ),
    chart = ChartColors(
        ChartShadedColors(
            blue100 = Color(0xFF2A77EF),
            blue80 = Color(0xCC2A77EF),
            blue60 = Color(0x992A77EF),
            blue40 = Color(0x662A77EF),
            blue20 = Color(0x332A77EF),
            blue10 = Color(0x1A2A77EF),
        )
    ),
    gradient = GradientColors(listOf(StaticColors.white, StaticColors.surfaceLight)),
    card = CardColors(primary = StaticColors.white, secondary = StaticColors.surfaceLight),
    isLight = true,
)

/**
 * The dark counterpart has the same structure, with isLight false; here the overlay builder gets
 * StaticColors.white.
 */
fun darkColors() = CC(
    text = TextColors(
        primary = StaticColors.white,
        secondary = Color(0xFF9B9DA1),
        disabled = Color(0xFF5A5C60),
        accent = Color(0xFF5B9BFF),
        inverse = StaticColors.black,
        success = Color(0xFF2BD46A),
        error = Color(0xFFFF6B6A),
    ),
    background = BackgroundColors(
        primary = Color(0xFF0F1114),
        surface = Color(0xFF1E2024),
        accent = Color(0xFF5B9BFF),
    ),
    elements = ElementsColors(
        primary = StaticColors.white,
        secondary = Color(0xFF8C8E92),
        disabled = Color(0xFF45474B),
        accent = Color(0xFF5B9BFF),
        accentSelected = Color(0xFF3F7FE6),
        accentDisabled = Color(0xFF2B3D5C),
        outline = Color(0xFF34363A),
        divider = Color(0xFF26282C),
        inverse = StaticColors.black,
        success = Color(0xFF2BD46A),
        error = Color(0xFFFF6B6A),
        warning = Color(0xFFF6A723),
    ),
    overlay = OverlayColors.Builder(StaticColors.white).build(),
    surface = SurfaceColors(
        feta = Color(0xFF3A3326),
        onFetaPrimary = StaticColors.white,
        onFetaSecondary = Color(0xFFC9B68F),
        lavander = Color(0xFF2C2A45),
        onLavanderPrimary = StaticColors.white,
        onLavanderSecondary = Color(0xFFA9A3E0),
        green = Color(0xFF2BD46A),
        onGreenPrimary = StaticColors.black,
        lightGreen = Color(0xFF1D3326),
    ),
    chart = ChartColors(
        ChartShadedColors(
            blue100 = Color(0xFF5B9BFF),
            blue80 = Color(0xCC5B9BFF),
            blue60 = Color(0x995B9BFF),
            blue40 = Color(0x665B9BFF),
            blue20 = Color(0x335B9BFF),
            blue10 = Color(0x1A5B9BFF),
        )
    ),
    gradient = GradientColors(listOf(Color(0xFF0F1114), Color(0xFF1E2024))),
    card = CardColors(primary = Color(0xFF1E2024), secondary = Color(0xFF2A2C30)),
    isLight = false,
)

@Composable
fun ThemeLight(content: @Composable () -> Unit) {
    // Nested themes override one another: the innermost provider wins for its content.
    CompositionLocalProvider(LocalCC provides lightColors(), content = content)
}

@Composable
fun ThemeDark(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalCC provides darkColors(), content = content)
}

/**
 * Follows the theme chosen in [ThemeState]; SYSTEM follows the device's night mode.
 */
@Composable
fun ThemeSystem(content: @Composable () -> Unit) {
    // Reads ThemeState with the current Context on each composition and wraps the content in one
    // of the two fixed themes.
    if (ThemeState.isDark(LocalContext.current)) ThemeDark(content) else ThemeLight(content)
}

/**
 * Masks the night bits of uiMode, so only NIGHT_YES counts as dark; NIGHT_NO and an undefined mode
 * both give false. It takes a Context, so it works outside composition.
 */
fun isSystemInDarkTheme(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Makes the same decision as ThemeSystem for code outside composition, such as views;
 * getThemedBgColor below builds a whole scheme from it on each call.
 */
val Context.isAppDarkTheme: Boolean
    get() = ThemeState.isDark(this)

/** The primary background of the app theme, as an ARGB int for views. */
fun Context.getThemedBgColor(): Int =
    (if (isAppDarkTheme) darkColors() else lightColors()).background.primary.toArgb()
