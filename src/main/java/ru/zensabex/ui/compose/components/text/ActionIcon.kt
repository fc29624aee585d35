/*
 * Closed set of icon sources: a drawable resource, a string resource, or literal text.
 */
package ru.zensabex.ui.compose.components.text

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class ActionIcon {
    class Drawable(@DrawableRes val res: Int) : ActionIcon()

    class ResText(@StringRes val res: Int) : ActionIcon()

    class RawText(val text: String) : ActionIcon()
}
