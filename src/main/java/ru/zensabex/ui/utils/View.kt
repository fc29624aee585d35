/*
 * Extension helpers for Android views: they toggle visibility while setting content, resolve
 * strings, colours and drawables from a view's or view holder's context, apply HTML text, tints,
 * padding and a themed ripple, and read typed attributes. The set-or-hide helpers all go through
 * setVisible and setGone. A null value always gives GONE, and a non-null value makes the view
 * VISIBLE before its content is set. Resource lookups use the view's own context, so they follow
 * its theme and configuration.
 */
package ru.zensabex.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Attaches the inflated layout straight to this group and discards the returned view; use inflate
 * when the root is needed.
 */
fun ViewGroup.inflateView(resource: Int) {
    LayoutInflater.from(context).inflate(resource, this, true)
}

/**
 * Defaults to not attaching, which is the form a RecyclerView adapter needs, while the group still
 * supplies layout params for the inflated root.
 */
fun ViewGroup.inflate(resource: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}

/**
 * Generic form of the set-or-hide pattern: the setter receives the view and the non-null value, so
 * callers need no null check of their own.
 */
fun <T : View, V> T.setNonNullOrHide(value: V?, setValue: (T, V) -> Unit) {
    if (value == null) this.setGone()
    else {
        this.setVisible()
        setValue(this, value)
    }
}

fun TextView.setTextOrGone(str: String?) {
    if (str == null) this.setGone()
    else {
        this.setVisible()
        this.text = str
    }
}

/**
 * Treats empty and whitespace-only text like null, so "  " hides the view instead of showing a
 * blank line.
 */
fun TextView.setNotBlankTextOrGone(str: String?) {
    setTextOrGone(if (str.isNullOrBlank()) null else str)
}

/**
 * A null id hides the view; a non-null id is passed on unchecked.
 */
fun TextView.setTextOrGone(@StringRes stringResId: Int?) {
    if (stringResId == null) this.setGone()
    else {
        this.setVisible()
        this.setText(stringResId)
    }
}

fun View.setVisible() = this.run { this.visibility = View.VISIBLE }

fun View.setInvisible() = this.run { this.visibility = View.INVISIBLE }

fun View.setGone() = this.run { this.visibility = View.GONE }

/**
 * False means GONE, not INVISIBLE, so the view gives up its layout space.
 */
fun View.visibleIf(condition: Boolean) {
    if (condition) setVisible() else setGone()
}

fun View.getString(@StringRes resId: Int) = context.getString(resId)

fun View.getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        context.getString(resId, *formatArgs)

fun RecyclerView.ViewHolder.getString(@StringRes resId: Int) = itemView.context.getString(resId)

fun RecyclerView.ViewHolder.getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        itemView.context.getString(resId, *formatArgs)

fun View.getColor(@ColorRes colorResId: Int) = ContextCompat.getColor(this.context, colorResId)

fun View.getDrawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this.context, drawableRes)

fun RecyclerView.ViewHolder.getDrawable(@DrawableRes drawableRes: Int): Drawable? =
        this.itemView.getDrawable(drawableRes)

/**
 * A null id gives null at once, without touching resources.
 */
fun View.getSafeDrawable(@DrawableRes drawableRes: Int?): Drawable? =
        drawableRes?.let { ContextCompat.getDrawable(this.context, it) }

fun ViewPager2.disableOverScroll() {
    // ViewPager2 hosts its pages in a RecyclerView as its first child; if that child is not a
    // RecyclerView, the call does nothing.
    val recyclerView = this.getChildAt(0) as? RecyclerView
    recyclerView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}

fun TextView.setSpannedFromHtml(
    text: String,
    removeUnderline: Boolean = false,
    flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY,
    bufferType: TextView.BufferType = TextView.BufferType.NORMAL
) {
    this.setText(
        if (removeUnderline) getSpannedFromHtml(text, flags).removeUnderlines()
        else getSpannedFromHtml(text),
        bufferType
    )
}

fun TextView.setSpannedFromHtml(@StringRes resource: Int) {
    this.setSpannedFromHtml(getString(resource))
}

fun TextView.setSpannedFromHtml(@StringRes resId: Int, vararg formatArgs: Any?) {
    this.setSpannedFromHtml(getString(resId, *formatArgs))
}

fun View.setBackgroundTint(@ColorInt color: Int?) {
    // Null clears the tint list, which restores the untinted background.
    this.backgroundTintList = color?.let { ColorStateList.valueOf(it) }
}

fun ImageView.setImageTint(@ColorInt color: Int) {
    this.imageTintList = ColorStateList.valueOf(color)
}

fun View.getHorizontalPadding() = paddingLeft + paddingEnd

fun View.getVerticalPadding() = paddingTop + paddingBottom

fun View.addRipple(foreground: Boolean) {
    // Resolves the theme's selectableItemBackground with references followed, so resourceId points
    // at the drawable the theme picks.
    TypedValue().apply {
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
    }.also { tv ->
        if (foreground) {
            // The foreground branch keeps the current background and draws the ripple over the
            // content; the other branch replaces the background.
            this.foreground = getDrawable(tv.resourceId)
        } else {
            this.setBackgroundResource(tv.resourceId)
        }
    }
}

fun View.isVisibleOnScreen(): Boolean {
    // A view that is detached, hidden or under a hidden ancestor returns false before any geometry
    // is measured.
    if (!this.isShown) {
        return false
    }
    val globalRect = Rect()
    this.getGlobalVisibleRect(globalRect)
    // Compares against the whole device display from system resources, not the window. Example: on
    // a 1080×1920 screen, a view whose global rect spans x 1100 to 1200 has no overlap, so the
    // result is false.
    return globalRect.intersect(
        Rect(
            0, 0,
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
    )
}

fun TypedArray.getResourceIdOrNull(index: Int): Int? =
        this.getResourceId(index, -1).run {
            // getResourceId returns the -1 default when the attribute holds no resource reference,
            // and that sentinel becomes null.
            if (this != -1) this else null
        }

// A string resource reference takes priority over the raw string value
inline fun TypedArray.getStringOrResourceString(index: Int, context: Context): String? =
        getResourceIdOrNull(index)?.let { context.getString(it) } ?: this.getString(index)

/**
 * Only the left and right sides change; top and bottom keep their current values, just as
 * setVerticalPadding keeps left and right.
 */
fun View.setHorizontalPadding(paddingHorizontal: Int) =
        setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)

fun View.setVerticalPadding(paddingVertical: Int) =
        setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical)
