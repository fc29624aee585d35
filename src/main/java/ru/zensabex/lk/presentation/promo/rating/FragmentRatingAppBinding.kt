/*
 * Looks up each widget of the rating screen's layout once by id and exposes it as a typed
 * property, so the fragment reaches all its views through one object.
 */
package ru.zensabex.lk.presentation.promo.rating

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ru.zensabex.lk.R
import ru.zensabex.ui.views.AlfaRatingBar
import ru.zensabex.ui.views.ToolbarView

/**
 * All lookups run at construction, so rootView must already hold the inflated layout; an id absent
 * from it fails right here.
 */
internal class FragmentRatingAppBinding(rootView: View) {
    val btnLater: TextView = rootView.findViewById(R.id.btnLater)
    val btnSend: TextView = rootView.findViewById(R.id.btnSend)
    val container: LinearLayout = rootView.findViewById(R.id.container)
    val feedback: EditText = rootView.findViewById(R.id.feedback)
    val labelTitle: TextView = rootView.findViewById(R.id.labelTitle)
    val ratingBar: AlfaRatingBar = rootView.findViewById(R.id.ratingBar)
    val titleComment: TextView = rootView.findViewById(R.id.titleComment)
    val toolbar: ToolbarView = rootView.findViewById(R.id.toolbar)
}
