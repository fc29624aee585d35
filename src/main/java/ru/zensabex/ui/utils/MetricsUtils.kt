/*
 * Converts between dp and pixels, using the display's density bucket divided by 160 dpi as the
 * scale. The scale is re-read from the context's resources on every call. The View properties give
 * fixed dp sizes in whole pixels.
 */
package ru.zensabex.ui.utils

import android.content.Context
import android.view.View

private fun scale(context: Context): Float =
    context.resources.displayMetrics.densityDpi / 160f

fun Int.asPxToDp(context: Context): Float = this / scale(context)
/**
 * toInt truncates toward zero. At 420 dpi the scale is 2.625, so 10 px becomes 3.8 dp and is
 * returned as 3.
 */
fun Int.asPxToDpi(context: Context): Int = (this / scale(context)).toInt()
fun Int.asDpToPx(context: Context): Float = this * scale(context)
fun Int.asDpToPxi(context: Context): Int = (this * scale(context)).toInt()
fun Float.asPxToDp(context: Context): Float = this / scale(context)
fun Float.asDpToPx(context: Context): Float = this * scale(context)

/**
 * Each getter converts again on every access, using the view's context. For example, at 480 dpi,
 * dp16 returns 48.
 */
val View.dp42: Int get() = 42.asDpToPxi(context)
val View.dp24: Int get() = 24.asDpToPxi(context)
val View.dp20: Int get() = 20.asDpToPxi(context)
val View.dp16: Int get() = 16.asDpToPxi(context)
val View.dp14: Int get() = 14.asDpToPxi(context)
val View.dp12: Int get() = 12.asDpToPxi(context)
val View.dp10: Int get() = 10.asDpToPxi(context)
val View.dp8: Int get() = 8.asDpToPxi(context)
val View.dp6: Int get() = 6.asDpToPxi(context)
