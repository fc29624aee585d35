/*
 * Holds typed references to the sum-picker screen's views, looked up once from the given root view
 * when the object is built. Each property has a non-null type, so a missing id fails construction
 * instead of surfacing as null later, and the root itself must be a ConstraintLayout.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zensabex.lk.R
import ru.zensabex.ui.common.views.AmountEditView
import ru.zensabex.ui.common.views.CloudInfo
import ru.zensabex.ui.views.ToolbarView

/**
 * rootView must be the inflated layout that contains every id looked up below.
 */
internal class FragmentCollectionSumPickerBinding(
    val rootView: View
) {
    val actionButton: Button = rootView.findViewById(R.id.action_button)
    val info: CloudInfo = rootView.findViewById(R.id.info)
    val infoDisclaimer: TextView = rootView.findViewById(R.id.info_disclaimer)
    // The root view itself is the container layout
    val container: ConstraintLayout = rootView as ConstraintLayout
    /**
     * This is typed as ConstraintLayout, so a view of another class under this id throws
     * ClassCastException here.
     */
    val llSumContainer: ConstraintLayout = rootView.findViewById(R.id.llSumContainer)
    val toolbar: ToolbarView = rootView.findViewById(R.id.toolbar)
    val amountEditView: AmountEditView = rootView.findViewById(R.id.amountEditView)
    val progress: SeekBar = rootView.findViewById(R.id.progress)
    val minValue: TextView = rootView.findViewById(R.id.min_value)
    val maxValue: TextView = rootView.findViewById(R.id.max_value)
    val bottomContainer: LinearLayout = rootView.findViewById(R.id.bottom_container)
    val llProducts: LinearLayout = rootView.findViewById(R.id.llProducts)
}
