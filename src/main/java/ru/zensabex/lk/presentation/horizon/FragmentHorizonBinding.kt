/*
 * Looks up the horizon screen's views by id from the fragment's root view, so the layout has to
 * hold every id used here.
 */
package ru.zensabex.lk.presentation.horizon

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.horizon.fields.select_horizon.SelectHorizonField
import ru.zensabex.ui.views.ToolbarView

internal class FragmentHorizonBinding(rootView: View) {
    /**
     * The root itself is the container and must be a FrameLayout, or this cast throws as soon as
     * the binding is created.
     */
    val horizonContainer = rootView as FrameLayout
    val horizonToolbar = rootView.findViewById<ToolbarView>(R.id.horizonToolbar)
    val horizonField = rootView.findViewById<SelectHorizonField>(R.id.horizonField)
    val btnApply = rootView.findViewById<TextView>(R.id.btnApply)
    val textSelectHorizonDisclaimer =
        rootView.findViewById<TextView>(R.id.text_select_horizon_disclaimer)
    val containerSelectHorizon =
        rootView.findViewById<ConstraintLayout>(R.id.container_select_horizon)
}
