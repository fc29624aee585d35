/*
 * Wraps the four-argument Html.fromHtml overload, which exists only from API 24. The default flags
 * value of 0 is legacy mode.
 */
package ru.zensabex.ui.utils

import android.text.Html
import android.text.Spanned

fun getSpannedFromHtml(
    source: String,
    flags: Int = 0,
    imageGetter: Html.ImageGetter? = null,
    tagHandler: Html.TagHandler? = null
): Spanned {
    return Html.fromHtml(source, flags, imageGetter, tagHandler)
}
