/*
 * A frame layout that pairs a non-swipeable pager of tab pages with a Compose tab bar, both fed
 * from one list of tab items. setTabs hands the list to the pager adapter and to LiveData that the
 * tab bar observes, then selects the first tab. setActiveTab moves the pager and publishes the
 * selected id. Tab clicks only reach onTabSelectedListener, so the caller must call setActiveTab
 * to switch pages. maxHeight caps the measured height and is kept across state save and restore.
 */
package ru.zensabex.ui.view_pager

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.MutableLiveData
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.tab.TabBar
import ru.zensabex.ui.compose.components.tab.field.TabPageAdapter
import ru.zensabex.ui.compose.components.tab.field.ViewTabItem
import ru.zensabex.ui.compose.utils.setThemedContent

@Deprecated("use compose version")
class TabBarField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Zero or less means no cap. The setter redraws only when the value actually changes.
     */
    var maxHeight: Int = 0
        set(height) {
            if (field != height) {
                field = height
                invalidate()
            }
        }

    private val pager: FixedViewPager by lazy { findViewById(R.id.pager) }

    private val tabLayout: ComposeView by lazy { findViewById(R.id.tabLayout) }

    private val tabAdapter = TabPageAdapter()

    private val viewTabs = MutableLiveData<List<ViewTabItem>>(emptyList())

    private val selectedItemId = MutableLiveData<Any?>(null)

    var onTabSelectedListener: (Any) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.field_tabbar, this, true)
        pager.adapter = tabAdapter
        pager.overScrollMode = View.OVER_SCROLL_NEVER
        // Pages change only through setActiveTab, never by swiping.
        pager.setSwipeEnabled(false)
        tabLayout.setThemedContent { RenderTabs() }
    }

    @Composable
    private fun RenderTabs() {
        val tabs = viewTabs.observeAsState()
        val selectedId = selectedItemId.observeAsState()
        val viewTabs = tabs.value?.filter(ViewTabItem::isVisible)?.map(ViewTabItem::item) ?: emptyList()
        // The selected id starts as null, so no tab bar is drawn until a tab has been selected.
        selectedId.value?.let { selected ->
            TabBar(items = viewTabs, activeTab = selected, onTabClicked = { onTabSelectedListener(it) })
        }
    }

    fun setTabs(views: List<ViewTabItem>) {
        tabAdapter.setTabs(views)
        viewTabs.value = views
        // An empty list gives a null id. Selection is then left as it was if the adapter reports
        // no position for null.
        setActiveTab(views.firstOrNull()?.id)
    }

    fun setActiveTab(id: Any?) {
        val position = tabAdapter.getPosition(id)
        // -1 means the id is unknown to the adapter, and the call is ignored. A null id can move
        // the pager but never clears the published selection.
        if (position != -1) {
            pager.setCurrentItem(position, false)
            if (id != null) {
                selectedItemId.value = id
            }
        }
    }

    fun toggleTabVisibility(id: Any, visible: Boolean) {
        // The current page's id is captured before the adapter changes, so the pager can be put
        // back on the same tab afterwards. If there is no id, nothing is toggled.
        val currentId = tabAdapter.getSafeId(pager.currentItem) ?: return
        tabAdapter.visible(id, visible)
        viewTabs.value = viewTabs.value?.toggleTabVisibility(tabId = id, visible = visible)
        setActiveTab(currentId)
    }

    private fun List<ViewTabItem>.toggleTabVisibility(tabId: Any, visible: Boolean): List<ViewTabItem> {
        val newTabs = mutableListOf<ViewTabItem>()
        for(tab in this) {
            when {
                // If the tab is already in the requested state, the original list is returned as
                // is.
                tab.id == tabId && tab.isVisible == visible -> return this
                tab.id == tabId -> newTabs.add(tab.copy(isVisible = visible))
                else -> newTabs.add(tab)
            }
        }
        return newTabs
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.height = this.maxHeight
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // Restored through the setter, so a changed value triggers a redraw.
            this.maxHeight = state.height
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightMeasureSpec = heightMeasureSpec
        if (maxHeight > 0) {
            // This replaces the parent's spec entirely. For example, with a parent spec of EXACTLY
            // 300 and maxHeight 400, the view is measured with AT_MOST 400.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    class SavedState : BaseSavedState {
        var height = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads must follow the same order as writeToParcel: superclass state first, then the
         * height int.
         */
        constructor(source: Parcel) : super(source) {
            height = source.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(height)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
