/*
 * Two-tab switcher between the percent and sum views of a portfolio structure. Each tab carries
 * its StructureTabs value as a tag, and the selection listener reads that tag back and reports it
 * through onTabChanged. Callers may replace onTabChanged at any time, because the listener reads
 * the property on each event.
 */
package ru.zensabex.ui.views.showcase

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onTabSelected

class PortfolioStructureSwitcher @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    var onTabChanged: (StructureTabs) -> Unit = {}

    private val tabLayout: TabLayout

    init {
        inflateView(R.layout.view_analytics_switcher)
        tabLayout = findViewById(R.id.tabs)
        setTabs(
            listOf(
                StructureTabs.IN_PERCENT,
                StructureTabs.SUM
            )
        )
        // The listener is registered after the tabs are added, so a selection made while adding
        // them does not reach onTabChanged. Tabs whose tag is not a StructureTabs are ignored.
        tabLayout.onTabSelected { tab ->
            (tab.tag as? StructureTabs)?.let {
                onTabChanged(it)
            }
        }
    }

    private fun setTabs(tabs: List<StructureTabs>) {
        // Clearing first keeps repeated calls from duplicating tabs.
        tabLayout.removeAllTabs()
        tabs.forEach {
            tabLayout.addTab(
                tabLayout.newTab()
                    .setText(it.id)
                    .setTag(it)
            )
        }
    }
}
