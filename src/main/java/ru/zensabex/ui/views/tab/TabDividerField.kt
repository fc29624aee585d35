/*
 * Shows a set of pages in a pager with a tab strip above it, each tab built from a custom layout
 * holding a title, an optional image and a divider. Pages and their titles come from a
 * TabPageAdapter; whenever the adapter rebuilds its visible list, its callback rebuilds the custom
 * tab views. Tab selection is reported by tab id, and an optional height cap survives state save
 * and restore.
 */
package ru.zensabex.ui.views.tab

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout

import ru.zensabex.ui.R
import ru.zensabex.ui.utils.DrawableRequestListener
import ru.zensabex.ui.utils.getDrawable
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onTabSelected
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.view_pager.FixedViewPager

@Deprecated(message = "use TabBarField.kt")
class TabDividerField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called with the id of the tab at the selected position, looked up through the adapter; it
     * does nothing until replaced.
     */
    var onTabSelectedListener: ((Any) -> Unit) = {}

    /**
     * Height cap in pixels used by onMeasure, where 0 means no cap; it changes only through state
     * restore here.
     */
    private var maxHeight = 0

    /**
     * Layout inflated for each tab; setDividers looks up views with the ids title, image and
     * divider inside it.
     */
    @LayoutRes
    private var tabItemLayout: Int = R.layout.tab_layout

    private val pager: FixedViewPager
    private val tabLayout: TabLayout
    private val inflater = LayoutInflater.from(context)
    /**
     * Its callback runs after each change of the visible tab list and rebuilds every tab's custom
     * view.
     */
    private val tabAdapter: TabPageAdapter = TabPageAdapter {
        setDividers(it)
    }

    init {
        inflateView(R.layout.view_tab_divider)
        pager = findViewById(R.id.pager)
        tabLayout = findViewById(R.id.tabLayout)

        // Reads the optional tabItemLayout attribute and falls back to R.layout.tab_layout; the
        // TypedArray is recycled right after because it is pooled.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TabDividerField)
        tabItemLayout = array.getResourceId(
            R.styleable.TabDividerField_tabItemLayout,
            R.layout.tab_layout
        )
        array.recycle()

        pager.setAdapter(tabAdapter)
        pager.overScrollMode = View.OVER_SCROLL_NEVER
        pager.setSwipeEnabled(false)
        // The selected position is turned into an id through the adapter, so positions count
        // visible tabs only.
        tabLayout.onTabSelected {
            onTabSelectedListener(tabAdapter.getId(it.position))
        }
        // Links the strip to the pager, so tabs are created from the adapter's page titles and
        // rebuilt when the adapter reports a change.
        tabLayout.setupWithViewPager(pager)
    }

    private fun setMaxHeight(value: Int) {
        // Only a changed value is stored and triggers invalidate.
        if (maxHeight != value) {
            maxHeight = value
            invalidate()
        }
    }

    fun setActiveTab(id: Any) {
        // An id that is not among the visible tabs gives -1, and the call returns without changing
        // anything.
        val pos = tabAdapter.getPosition(id).takeIf { it != -1 } ?: return
        // Both the pager and the strip are moved, the pager without animation, so they stay on the
        // same position.
        pager.setCurrentItem(pos, false)
        tabLayout.getTabAt(pos)?.select()
    }

    fun setTabs(views: List<ImageTextTab>) {
        tabAdapter.setTabs(views)
    }

    /**
     * Runs from the adapter callback after notifyDataSetChanged, when the strip already holds one
     * tab per visible page, so getTabAt finds each tab and its text is the page title.
     */
    private fun setDividers(tabs: List<ImageTextTab>) {
        tabs.forEachIndexed { index, tab ->
            tabLayout.getTabAt(tabAdapter.getPosition(tab.id))!!.let { tabView ->
                val customView = inflater.inflate(tabItemLayout, tabLayout, false)
                customView.findViewById<TextView>(R.id.title).setText(tabView.text.toString())
                val imageView = customView.findViewById<ImageView>(R.id.image)
                // For three tabs, the divider is shown at indices 0 and 1 and hidden at index 2.
                val divider = customView.findViewById<View>(R.id.divider)
                // no divider after the last tab
                divider.isVisible = index < tabLayout.tabCount - 1
                loadImage(imageView, tab)
                tabView.customView = customView
            }
        }
    }

    /**
     * A drawable resource takes priority over a URL; with neither, or with an empty URL, the image
     * view is hidden.
     */
    private fun loadImage(imageView: ImageView, tabItem: ImageTextTab) {
        if (tabItem.image != null) {
            imageView.setVisible()
            imageView.setImageDrawable(getDrawable(tabItem.image))
        } else if (!tabItem.imageUrl.isNullOrEmpty()) {
            // Loads the URL asynchronously, and the listener callbacks show or hide the image view
            // when the request ends; DATA caches the fetched source data on disk.
            Glide.with(context)
                .load(tabItem.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(DrawableRequestListener(
                    {
                        imageView.setVisible()
                    },
                    {
                        imageView.setGone()
                    }
                ))
                .into(imageView)
        } else {
            imageView.setGone()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Stores the height cap alongside the parent's saved state.
        return SavedState(super.onSaveInstanceState()).also {
            it.height = maxHeight
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // The cap is applied before the parent state is restored; a state of any other type
            // goes straight to the parent.
            setMaxHeight(state.height)
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec, when {
                // A positive cap replaces the parent's height spec with AT_MOST that cap, whatever
                // the parent offered; for example, a cap of 300 allows up to 300 px even if the
                // parent passed EXACTLY 500.
                maxHeight > 0 -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else -> heightMeasureSpec
            }
        )
    }

    /**
     * Parcelable state that carries the height cap on top of the view's base state.
     */
    class SavedState : BaseSavedState {
        var height: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads the height after the base state, in the same order that writeToParcel writes them.
         */
        constructor(source: Parcel) : super(source) {
            this.height = source.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)

            dest.writeInt(this.height)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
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
