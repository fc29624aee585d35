/*
 * Reports only vertical scroll offsets to a callback.
 */
package ru.zensabex.ui.utils

import android.widget.ScrollView

fun ScrollView.onScrollY(onScroll: (y: Int) -> Unit) {
    this.setOnScrollChangeListener { _, _, scrollY, _, _ ->
        onScroll(scrollY)
    }
}
