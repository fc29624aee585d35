/*
 * Loads a drawable resource tinted with a single color, and falls back to a transparent drawable
 * when the resource can't be loaded.
 */
package ru.zensabex.ui.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Context.getColoredDrawable(@ColorInt color: Int, @DrawableRes drawable: Int): Drawable {
    // The drawable is mutated before tinting so the tint doesn't spread to other drawables that
    // share its state.
    return ContextCompat.getDrawable(this, drawable)
        ?.let { DrawableCompat.wrap(it).mutate() }
        ?.also { DrawableCompat.setTint(it, color) }
        ?: ColorDrawable(Color.TRANSPARENT)
}
