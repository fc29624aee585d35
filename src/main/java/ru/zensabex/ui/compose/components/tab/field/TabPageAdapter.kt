/*
 * Supplies a ViewPager with prebuilt tab views, of which only some are shown. setTabs stores every
 * tab and a matching visibility flag, all true, and visible flips one flag. Both then call update,
 * which copies the visible tabs into currentViews and notifies the pager, so every pager callback
 * counts positions among visible tabs only.
 */
package ru.zensabex.ui.compose.components.tab.field

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter

internal class TabPageAdapter : PagerAdapter() {

    private val currentViews = mutableListOf<ViewTabItem>()
    /**
     * Same length and order as views, which setTabs keeps aligned.
     */
    private val tabsVisibility = mutableListOf<Boolean>()
    private val views = mutableListOf<ViewTabItem>()

    fun setTabs(newViews: List<ViewTabItem>) {
        views.clear()
        tabsVisibility.clear()
        views.addAll(newViews)
        tabsVisibility.addAll(views.map { true })
        update()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = currentViews.size

    fun getId(position: Int): Any? = currentViews[position].id

    fun getSafeId(position: Int): Any? = currentViews.getOrNull(position)?.id

    /**
     * Returns -1 when no visible tab has this id.
     */
    fun getPosition(id: Any?): Int = currentViews.indexOfFirst { it.id == id }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = currentViews.getOrNull(position)?.view ?: error("Unknown page $position")
        // A View can have only one parent, so it is detached from wherever it sits before addView.
        if (container.hasView(view)) {
            container.removeView(view)
        } else {
            removeFromParent(view)
        }
        container.addView(view)
        return view
    }

    private fun removeFromParent(child: View) {
        (child.parent as? ViewGroup)?.removeView(child)
    }

    private fun ViewGroup.hasView(v: View): Boolean = children.any { it == v }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getPageTitle(position: Int): CharSequence? = currentViews.getOrNull(position)?.item?.displayText

    fun visible(id: Any, visible: Boolean) {
        // Searches all tabs, not only the shown ones, so a hidden tab can be shown again; unknown
        // ids are ignored.
        val index = views.indexOfFirst { it.id == id }
        if (index >= 0) {
            if (tabsVisibility[index] != visible) {
                tabsVisibility[index] = visible
                update()
            }
        }
    }

    // Rebuilds the list of shown pages from the tabs currently marked visible
    private fun update() {
        currentViews.clear()
        currentViews.addAll(views.filterIndexed { index, _ -> tabsVisibility[index] })
        notifyDataSetChanged()
    }

    /**
     * Every page counts as gone after notifyDataSetChanged, so the pager rebuilds all its pages.
     */
    override fun getItemPosition(view: Any): Int {
        return POSITION_NONE
    }
}
