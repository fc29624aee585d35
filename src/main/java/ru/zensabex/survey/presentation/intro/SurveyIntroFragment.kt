package ru.zensabex.survey.presentation.intro

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import ru.zensabex.presentation.base.BaseFragment

private const val REQUEST_KEY = "SurveyIntroScreen"
private const val BUNDLE_KEY_RESULT = "bundle_key_updated"

/**
 * Both helpers must use the same request and bundle keys, or results are lost.
 */
internal fun BaseFragment.setSurveyIntroResult(result: Boolean) {
    setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY_RESULT to result))
}

fun BaseFragment.subscribeToSurveyIntroResult(listener: (Boolean) -> Unit) {
    // A bundle without the key reads as false.
    setFragmentResultListener(REQUEST_KEY) { _, bundle ->
        listener(bundle.getBoolean(BUNDLE_KEY_RESULT, false))
    }
}
