/*
 * Passes an ABResult between fragments through the fragment result API. setSurveyResult puts it in
 * a bundle, and subscribeToABAccountResult reads it back under the same request key and bundle
 * key.
 */
package ru.zensabex.abaccount.presentation.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import ru.zensabex.presentation.base.BaseFragment

private const val REQUEST_KEY = "abaccount"
private const val BUNDLE_KEY_RESULT = "abaccount"

fun BaseFragment.setSurveyResult(status: ABResult) {
    val result = bundleOf(BUNDLE_KEY_RESULT to status)
    setFragmentResult(REQUEST_KEY, result)
}

fun BaseFragment.subscribeToABAccountResult(listener: (ABResult) -> Unit) {
    setFragmentResultListener(REQUEST_KEY) { _, bundle ->
        val result = bundle.getSerializable(BUNDLE_KEY_RESULT) as? ABResult ?: return@setFragmentResultListener
        listener.invoke(result)
    }
}
