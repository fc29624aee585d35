/*
 * Looks up each view of the survey intro screen by id once from the inflated root and keeps it as
 * a typed field for the fragment to fill.
 */
package ru.zensabex.survey.presentation.intro

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.compose.ui.platform.ComposeView

import ru.zensabex.survey.R

internal class FragmentSurveyIntroBinding(rootView: View) {
    val introImage: ImageView = rootView.findViewById(R.id.introImage)
    /**
     * Title, bullets, toolbar and button are ComposeViews that receive their content through
     * setContent, so the layout ids must point at ComposeView instances or the lookup cast fails.
     */
    val introTitle: ComposeView = rootView.findViewById(R.id.introTitle)
    val bullets: ComposeView = rootView.findViewById(R.id.bullets)
    val toolbar: ComposeView = rootView.findViewById(R.id.toolbar)
    val btnDone: ComposeView = rootView.findViewById(R.id.btnDone)
    val container: LinearLayout = rootView.findViewById(R.id.container)
}
