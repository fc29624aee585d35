/*
 * Tilts each page 20 degrees per page of offset about its vertical axis, pivoting on the edge that
 * faces the centred page.
 */
package ru.zensabex.lk.presentation.stories

import android.view.View
import androidx.viewpager.widget.ViewPager

internal class CubeTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        view.pivotX = if (position < 0) view.width.toFloat() else 0f
        view.pivotY = view.height * 0.5f
        view.rotationY = 20f * position
    }
}
