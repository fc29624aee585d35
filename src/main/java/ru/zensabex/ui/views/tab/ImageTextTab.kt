/*
 * Holds one tab's id, title, page view and optional image resource or URL.
 */
package ru.zensabex.ui.views.tab

import android.view.View

import androidx.annotation.DrawableRes

class ImageTextTab(
    val id: Any,
    val title: String,
    val view: View,
    @DrawableRes
    val image: Int? = null,
    val imageUrl: String? = null
)
