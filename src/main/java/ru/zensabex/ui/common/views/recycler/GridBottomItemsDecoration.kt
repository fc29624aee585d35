/*
 * Adds bottom space under each item that is not in the last row of a grid.
 */
package ru.zensabex.ui.common.views.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spaceFor] px under every row of a grid but the last one.
 */
class GridBottomItemsDecoration(private val spaceFor: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed has no adapter position and gets no offset.
        if (position == RecyclerView.NO_POSITION) return
        // A layout manager that is not a grid counts as one column, so every item except the last
        // gets the space.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val itemCount = parent.adapter?.itemCount ?: 0
        // Index of the first item in the last row. For 7 items in 3 columns it is 6 - 0 = 6, so
        // items 0 to 5 get space.
        val lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount
        if (position < lastRowStart) outRect.bottom = spaceFor
    }
}
