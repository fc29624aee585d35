package ru.zensabex.survey.presentation.survey_final

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.presentation.base.BaseFragment

/**
 * Sender and listener must share this key, or the result is never delivered.
 */
private const val REQUEST_KEY = "SurveyScreen"
private const val BUNDLE_KEY_RESULT = "bundle_key_updated"

private fun BaseFragment.setSurveyResult(id: SurveyId) {
    setFragmentResult(
        REQUEST_KEY,
        bundleOf(BUNDLE_KEY_RESULT to id.value)
    )
}

internal fun BaseFragment.subscribeToSurveyResult(listener: (SurveyId) -> Unit) {
    setFragmentResultListener(
        REQUEST_KEY,
    ) { _, bundle ->
        listener(SurveyId(bundle.getLong(BUNDLE_KEY_RESULT, 0)))
    }
}
