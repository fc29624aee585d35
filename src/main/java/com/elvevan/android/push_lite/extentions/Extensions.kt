package com.elvevan.android.push_lite.extentions

/**
 * Folds a long id into the Int range of notification ids.
 */
fun Long.toModInt(): Int = (this % Int.MAX_VALUE).toInt()
