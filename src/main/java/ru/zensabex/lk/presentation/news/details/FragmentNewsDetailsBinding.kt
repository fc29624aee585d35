/*
 * Binds the news details screen's views by looking each one up by id under the given root view, so
 * the screen's code reaches them as typed, non-null properties. All lookups run in the
 * constructor, so build this only after the layout holding these ids has been inflated.
 */
package ru.zensabex.lk.presentation.news.details

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import ru.zensabex.lk.R
import ru.zensabex.ui.components.chips.TagComponent
import ru.zensabex.ui.fields.DisclaimerField
import ru.zensabex.ui.views.IssuersCircleField
import ru.zensabex.ui.views.ToolbarView

/**
 * Silences the property-name inspection for this class's property names.
 */
@Suppress("PropertyName")
class FragmentNewsDetailsBinding(rootView: View) {

    /**
     * Each `!!` throws a NullPointerException at construction if its id is not found under
     * rootView, so a missing view fails right away rather than on first use.
     */
    val appBarContainer = rootView.findViewById<AppBarLayout>(R.id.appBarContainer)!!
    val btnDecline = rootView.findViewById<TextView>(R.id.btnDecline)!!
    val btnDownload = rootView.findViewById<ImageView>(R.id.btnDownload)!!
    /**
     * The explicit `View` type keeps this property as a plain View, unlike the others, which take
     * the type given to findViewById.
     */
    val loaderView: View = rootView.findViewById<View>(R.id.loaderView)!!
    val circleField = rootView.findViewById<IssuersCircleField>(R.id.circle_field)!!
    val collapsingToolbarContainer = rootView.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarContainer)!!
    val content = rootView.findViewById<LinearLayout>(R.id.content)!!
    val disclaimerField = rootView.findViewById<DisclaimerField>(R.id.disclaimerField)!!
    val linearContainer = rootView.findViewById<LinearLayout>(R.id.linearContainer)!!
    val partnersToolbar = rootView.findViewById<ToolbarView>(R.id.partnersToolbar)!!
    val mainImage = rootView.findViewById<ImageView>(R.id.main_image)!!
    val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)!!
    val toolbarContainer = rootView.findViewById<FrameLayout>(R.id.toolbarContainer)!!
    val tvTypeName = rootView.findViewById<TagComponent>(R.id.tv_type_name)!!
}
