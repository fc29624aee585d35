package ru.zensabex.ui.compose.utils

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * Dp/px conversions outside composition, at the screen density of the system resources.
 */

private val density: Float get() = Resources.getSystem().displayMetrics.density

fun Dp.dpToPx(): Float = value * density

fun Float.pxToDp(): Dp = (this / density).dp

fun Int.pxToDp(): Dp = toFloat().pxToDp()
