/*
 * Holds the survey question screen's views, each found by id once from the inflated root. These
 * are the toolbar, scroll container, progress, description, question text and answers field. The
 * root itself stays public.
 */
package ru.zensabex.survey.presentation.survey

import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import ru.zensabex.survey.R
import ru.zensabex.survey.presentation.survey.views.AnswersField
import ru.zensabex.survey.presentation.survey.views.ProgressField
import ru.zensabex.ui.views.ToolbarView

class FragmentSurveyBinding(val rootView: View) {
    val toolbar: ToolbarView = rootView.findViewById(R.id.toolbar)
    val scroll: ScrollView = rootView.findViewById(R.id.scroll)
    /**
     * The property name differs from its layout id, progressField.
     */
    val progress: ProgressField = rootView.findViewById(R.id.progressField)
    val description: TextView = rootView.findViewById(R.id.description)
    val question: TextView = rootView.findViewById(R.id.question)
    val answers: AnswersField = rootView.findViewById(R.id.answers)
}
