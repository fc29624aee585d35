/*
 * Holds typed references to the author screen's views, each found once by id when the binding is
 * built. The view passed in must be the layout root. Because it is cast and every lookup is
 * assigned to a non-null property, a wrong root type or a missing id throws at construction
 * instead of at first use.
 */
package ru.zensabex.lk.presentation.news.author_details

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListField

class FragmentNewsAuthorBinding(view: View) {
    /**
     * A root that is not a CoordinatorLayout throws ClassCastException here.
     */
    val root: CoordinatorLayout = view as CoordinatorLayout
    val appBarContainer: AppBarLayout = view.findViewById(R.id.appBarContainer)
    /**
     * Each property's declared type must match the view in the layout, or the cast inside
     * findViewById fails.
     */
    val collapsingToolbarContainer: CollapsingToolbarLayout = view.findViewById(
        R.id.collapsingToolbarContainer
    )
    val collapsingImageContainer: LinearLayout = view.findViewById(R.id.collapsingImageContainer)
    val authorMainImage: ImageView = view.findViewById(R.id.authorMainImage)
    val toolbarContainer: FrameLayout = view.findViewById(R.id.toolbarContainer)
    val toolbar: Toolbar = view.findViewById(R.id.toolbar)

    val authorName: TextView = view.findViewById(R.id.authorName)
    val position: TextView = view.findViewById(R.id.position)

    val authorContent: TextView = view.findViewById(R.id.authorContent)

    val authorAboutLabel: TextView = view.findViewById(R.id.authorAboutLabel)
    val authorMaterials: TextView = view.findViewById(R.id.authorMaterials)

    /**
     * The custom list view is found the same way and needs the same type match.
     */
    val newsListField: NewsListField = view.findViewById(R.id.newsListField)
}
