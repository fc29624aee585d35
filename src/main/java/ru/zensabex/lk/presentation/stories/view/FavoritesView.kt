/*
 * A vertical LinearLayout that inflates its layout and sets up the RecyclerView inside it as a
 * grid fed by a FavoritesAdapter. Callers pass stories through setFavorite, which hands the list
 * straight to that adapter. Nested scrolling is off and all touches are intercepted here, so the
 * grid acts as a static preview inside its container.
 */
package ru.zensabex.lk.presentation.stories.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.R
import ru.zensabex.ui.common.views.recycler.GridBottomItemsDecoration
import ru.zensabex.ui.utils.dp8
import ru.zensabex.ui.utils.inflateView

class FavoritesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var favoritesAdapter = FavoritesAdapter()

    companion object {
        // This is the grid's span count, which in the vertical GridLayoutManager is the number of
        // columns, not rows.
        private const val ROWS = 3
    }

    init {
        // The layout must be inflated before the lookup below, or the RecyclerView would not exist
        // yet.
        inflateView(R.layout.view_favorites)
        orientation = VERTICAL

        findViewById<RecyclerView>(R.id.view_favorites_grid)
            .apply {
                layoutManager = GridLayoutManager(context, ROWS)
                adapter = favoritesAdapter
                isNestedScrollingEnabled = false
                // This tells the RecyclerView that changes to the adapter's contents do not change
                // its own size.
                setHasFixedSize(true)
                addItemDecoration(GridBottomItemsDecoration(spaceFor = dp8))
            }

    }

    fun setFavorite(favorite: List<Story>) {
        favoritesAdapter.setData(favorite)
    }



    // Consumes all touches so the grid items themselves never receive them
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
