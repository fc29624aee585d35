/*
 * Asks Play Core for a review flow and launches it, calling onResult with false on request failure
 * or missing info, otherwise with the launch task's success.
 */
package ru.zensabex.lk.presentation.showcase

import android.app.Activity

import com.google.android.play.core.review.ReviewManagerFactory

fun showGooglePlayRate(activity: Activity, onResult: (Boolean) -> Unit) {
    val manager = ReviewManagerFactory.create(activity)
    val flow = manager.requestReviewFlow()

    flow.addOnCompleteListener { task ->
        if (!task.isSuccessful) {
            onResult(false)
            return@addOnCompleteListener
        }

        // runCatching keeps a throwing result getter from escaping; that case also counts as
        // failure.
        val info = runCatching { task.result }.getOrNull()
        if (info == null) {
            onResult(false)
            return@addOnCompleteListener
        }

        manager.launchReviewFlow(activity, info)
            .addOnCompleteListener {
                onResult(it.isSuccessful)
            }
    }
}
