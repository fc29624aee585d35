/*
 * Looks up the news screen's views once from the inflated root. Each property has a non-null type,
 * so if the layout lacks one of these ids, building the binding throws.
 */
package ru.zensabex.lk.presentation.news.main

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.news.fields.stories.StoriesListField
import ru.zensabex.ui.views.tab.TabDividerField

internal class FragmentNewsBinding(
    val root: View,
) {
    val storiesListRootContainer: FrameLayout = root.findViewById(R.id.stories_list_root_container)
    val storiesListField: StoriesListField = root.findViewById(R.id.storiesListField)
    val tabField: TabDividerField = root.findViewById(R.id.tab_field)
    val appBar: AppBarLayout = root.findViewById(R.id.appBar)
}
