/*
 * Helpers for setting up RecyclerView lists: layout manager shortcuts, a spacing decoration, a
 * layout manager whose item layout params pass through a callback, and an adapter for one layout.
 * The pieces are independent. The spacing decoration reads the manager's orientation at each
 * layout, so it follows whichever manager is set at the time.
 */
package ru.zensabex.ui.recycler

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * With reverseLayout false, position 0 is laid out at the top.
 */
fun RecyclerView.setVerticalLayoutManager() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

/**
 * With reverseLayout false, position 0 is laid out at the start edge.
 */
fun RecyclerView.setHorizontalLayoutManager() {
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}

/** Puts [spacing] px between neighbouring items, along the list's orientation. */
fun RecyclerView.addItemSpacing(spacing: Int) {
    // Each call adds another decoration, and RecyclerView adds up the offsets of all decorations,
    // so calling this twice doubles the gap.
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Position 0 gets no offset, so the gap only appears between neighbours. A view with
            // no adapter position (NO_POSITION, -1) also gets none.
            if (position <= 0) return
            // A grid or other non-linear manager, or no manager at all, gives false here, so the
            // gap goes on top as in a vertical list.
            val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
            if (horizontal) outRect.left = spacing else outRect.top = spacing
        }
    })
}

/**
 * A linear layout manager that lets [adjustLayoutParams] size every item it creates or checks.
 */
class CustomLinearLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.HORIZONTAL,
    reverseLayout: Boolean = false,
    private val adjustLayoutParams: (LinearLayoutManager, RecyclerView.LayoutParams) -> Unit,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * New params go through the callback before use, so items start with the adjusted size.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        super.generateDefaultLayoutParams().also { adjustLayoutParams(this, it) }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        // This also covers params that views already carry. The callback changes lp in place
        // before the base check runs.
        adjustLayoutParams(this, lp)
        return super.checkLayoutParams(lp)
    }
}

/** A list of [items], each shown in an inflated [layout] and filled by [onBind]. */
class ItemsAdapter<T>(
    @LayoutRes private val layout: Int,
    private val items: List<T>,
    private val onBind: (View, T) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView attaches item views itself. viewType is ignored,
     * so every item uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    /**
     * position indexes straight into items, so the list and the count the adapter reports must
     * agree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBind(holder.itemView, items[position])

    override fun getItemCount() = items.size
}
