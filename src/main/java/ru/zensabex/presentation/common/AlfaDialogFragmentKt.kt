@file:JvmName("AlfaDialogFragmentKt")

package ru.zensabex.presentation.common

import androidx.fragment.app.Fragment

/**
 * Shows the dialog on the hosting activity's fragment manager. When the fragment has no activity,
 * nothing is shown and no callback runs.
 */
fun Fragment.showAlfaDialog(
    title: String = "",
    content: String = "",
    positiveActionTitle: String? = null,
    negativeActionTitle: String? = null,
    onPositiveAction: (() -> Unit)? = null,
    onNegativeAction: (() -> Unit)? = null,
    onDismissAction: (() -> Unit)? = null
) {
    AlfaDialogFragment.show(
        fragmentManager = activity?.supportFragmentManager,
        title = title,
        content = content,
        positiveActionTitle = positiveActionTitle,
        negativeActionTitle = negativeActionTitle,
        onPositiveAction = onPositiveAction,
        onNegativeAction = onNegativeAction,
        onDismissAction = onDismissAction
    )
}
