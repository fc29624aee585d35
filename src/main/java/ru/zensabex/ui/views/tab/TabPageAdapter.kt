/*
 * Supplies pages to a ViewPager from a list of tabs, any of which can be hidden by id. The full
 * list and a parallel list of visibility flags are kept apart. Each change rebuilds the visible
 * list, notifies the pager and passes the visible list to the callback. Counts, positions and
 * titles refer to visible tabs only.
 */
package ru.zensabex.ui.views.tab

import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter

class TabPageAdapter : PagerAdapter {

    /**
     * Every tab passed to setTabs, in order; tabsVisibility holds a flag at the same index.
     */
    private val views = mutableListOf<ImageTextTab>()
    private val tabsVisibility = mutableListOf<Boolean>()
    /**
     * Visible tabs only, rebuilt by update; every position-based lookup uses this list.
     */
    private val currentViews = mutableListOf<ImageTextTab>()
    private val onUpdated: (List<ImageTextTab>) -> Unit

    constructor(onUpdated: (List<ImageTextTab>) -> Unit) {
        this.onUpdated = onUpdated
    }

    /**
     * Replaces all tabs and marks each one as visible.
     */
    fun setTabs(newViews: List<ImageTextTab>) {
        views.clear()
        tabsVisibility.clear()
        views.addAll(newViews)
        tabsVisibility.addAll(views.map { true })
        update()
    }

    /**
     * The page object returned by instantiateItem is the view itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount() = currentViews.size

    /**
     * Throws for a position outside the visible list, whereas getSafeId returns null instead.
     */
    fun getId(position: Int) = currentViews[position].id

    fun getSafeId(position: Int): Any? = currentViews.getOrNull(position)?.id

    /**
     * Returns -1 when no visible tab has the id; with duplicate ids, the first match wins.
     */
    fun getPosition(id: Any) = currentViews.indexOfFirst { it.id == id }

    /**
     * A view can have only one parent, so it is detached first, from this container or any other,
     * before being added; an out-of-range position throws.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        return currentViews.getOrNull(position)?.view?.also { view ->
            if (container.hasView(view)) {
                container.removeView(view)
            } else {
                view.removeFromParent()
            }
            container.addView(view)
        } ?: error("Unknown page $position")
    }

    private fun View.removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun ViewGroup.hasView(v: View) = children.any { it == v }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return currentViews.getOrNull(position)?.title
    }

    /**
     * Looks the id up in the full list; an unknown id or an unchanged flag leaves everything as it
     * is.
     */
    fun visible(id: Any, visible: Boolean) {
        views.indexOfFirst { it.id == id }.let {
            if (it >= 0 && tabsVisibility[it] != visible) {
                tabsVisibility[it] = visible
                update()
            }
        }
    }

    private fun update() {
        currentViews.clear()
        currentViews.addAll(views.filterIndexed { i, _ -> tabsVisibility[i] })
        // The pager refreshes before the callback runs, so the callback sees the tab strip already
        // rebuilt.
        notifyDataSetChanged()
        onUpdated(currentViews)
    }

    /**
     * Every page counts as changed on notifyDataSetChanged, so the pager destroys and
     * re-instantiates all of its pages.
     */
    override fun getItemPosition(view: Any) = POSITION_NONE
}
